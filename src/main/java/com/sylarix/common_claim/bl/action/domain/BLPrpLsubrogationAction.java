/*
 * Action subclass of BLPrpLsubrogationActionBase for PrpLsubrogationDto that adds a convertDto
 * hook taking a DBManager, the DTO and a mode.
 */
package com.sylarix.common_claim.bl.action.domain;

import com.sylarix.newClaim.dto.domain.PrpLsubrogationDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class BLPrpLsubrogationAction extends BLPrpLsubrogationActionBase{
	private static Logger logger = Logger
			.getLogger(BLPrpLsubrogationAction.class);

	public BLPrpLsubrogationAction() {

	}

	/**
	 * The body is empty, so no argument is read or changed.
	 */
	public void convertDto(DBManager dbManager,
			PrpLsubrogationDto prpLsubrogationDto, String mode)
			throws Exception {

	}
}
