package com.sylarix.claim.ui.control.action;

import com.sylarix.claim.bl.facade.BLPrpLendorFacade;
import com.sylarix.claim.dto.custom.EndorDto;

/**
 * Endorsements that claim payments cause.
 */
public class UIEndorAction {

	/**
	 * Saves the endorsement rows (PrpLendor) of the given endorsement in one transaction.
	 */
	public void save(EndorDto endorDto) throws Exception {
		// A null endorDto throws NullPointerException before anything is written.
		new BLPrpLendorFacade().insertAll(endorDto.getPrpLendorList());
	}
}
