package com.sylarix.claim.ui.control.action;

import com.sylarix.claim.bl.facade.BLPrpLclaimFacade;
import com.sylarix.claim.dto.custom.ClaimDto;

/**
 * Claim reads of the claim screens.
 */
public class UIClaimAction {

	/**
	 * The claim of the given number; its claim row is null when the claim is unknown.
	 */
	public ClaimDto findByPrimaryKey(String claimNo) throws Exception {
		// The wrapper is returned even for an unknown claim, so callers must test its claim row,
		// not the result.
		ClaimDto claimDto = new ClaimDto();
		claimDto.setPrpLclaimDto(new BLPrpLclaimFacade().findByPrimaryKey(claimNo));
		return claimDto;
	}
}
