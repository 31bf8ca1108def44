/*
 * Adds no fields; its no-argument constructor only calls the PrpldiagnosisDtoBase constructor.
 */
package com.sylarix.newClaim.dto.domain;

import java.io.Serializable;

public class PrpldiagnosisDto extends PrpldiagnosisDtoBase implements Serializable {
	private static final long serialVersionUID = 1L;

	public PrpldiagnosisDto(){
		super();
	}

}
