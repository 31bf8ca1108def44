package com.sylarix.common_claim.dto.custom;

import java.io.Serializable;

/**
 * PrpLprop data transfer object: a property loss line of a survey. The display fields sit on
 * PrpLpropDto; no column of the base is read here.
 */
public class PrpLpropDtoBase implements Serializable {
	/**
	 * A fixed version id keeps serialized copies readable across tiers.
	 */
	private static final long serialVersionUID = 1L;
}
