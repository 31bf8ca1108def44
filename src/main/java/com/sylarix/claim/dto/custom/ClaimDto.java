package com.sylarix.claim.dto.custom;

import com.sylarix.claim.dto.domain.PrpLclaimDto;

import java.io.Serializable;

/**
 * A claim as the claim screens see it: the claim (PrpLclaim) row.
 */
public class ClaimDto implements Serializable {
	/**
	 * Fixed at 1L. Changing it makes instances serialized with the old value unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Stays null until set, so callers of the getter must allow for null.
	 */
	private PrpLclaimDto prpLclaimDto = null;

	public void setPrpLclaimDto(PrpLclaimDto prpLclaimDto) {
		this.prpLclaimDto = prpLclaimDto;
	}

	public PrpLclaimDto getPrpLclaimDto() {
		return prpLclaimDto;
	}
}
