package com.sylarix.claim.dto.custom;

import com.sylarix.claim.dto.domain.PrpCmainDto;

import java.io.Serializable;

/**
 * A policy as the claim side reads it: the policy main (PrpCmain) row.
 */
public class PolicyDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Stays null until set, so callers of the getter must allow for null.
	 */
	private PrpCmainDto prpCmainDto = null;

	public void setPrpCmainDto(PrpCmainDto prpCmainDto) {
		this.prpCmainDto = prpCmainDto;
	}

	public PrpCmainDto getPrpCmainDto() {
		return prpCmainDto;
	}
}
