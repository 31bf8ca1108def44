package com.sylarix.common_claim.dto.custom;

import java.io.Serializable;

/**
 * PrpLscheduleItem data transfer object: a dispatch (schedule) item of a registration. The display
 * fields sit on PrpLscheduleItemDto; no column of the base is read here.
 */
public class PrpLscheduleItemDtoBase implements Serializable {
	/**
	 * A fixed version id keeps serialized copies readable across tiers.
	 */
	private static final long serialVersionUID = 1L;
}
