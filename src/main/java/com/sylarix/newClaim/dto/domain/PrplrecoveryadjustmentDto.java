/*
 * Adds nothing to PrplrecoveryadjustmentDtoBase except a fixed serialVersionUID and a constructor
 * that calls super().
 */
package com.sylarix.newClaim.dto.domain;

import java.io.Serializable;

public class PrplrecoveryadjustmentDto extends PrplrecoveryadjustmentDtoBase implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public PrplrecoveryadjustmentDto(){
		super();
	}

}
