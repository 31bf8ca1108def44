/*
 * Action subclass of BLPrpldiagnosisActionBase for PrpldiagnosisDto that adds a convertDto hook
 * taking a DBManager, the DTO and a mode.
 */
package com.sylarix.common_claim.bl.action.domain;

import com.sylarix.common_claim.dto.custom.PrpldiagnosisDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class BLPrpldiagnosisAction extends BLPrpldiagnosisActionBase{
	private static Logger logger = Logger.getLogger(BLPrpldiagnosisAction.class);
	
	public BLPrpldiagnosisAction() {
		
	}
	
	/**
	 * The body is empty, so no argument is read or changed.
	 */
	public void convertDto(DBManager dbManager, PrpldiagnosisDto prpldiagnosisDto,
			String mode) throws Exception {

	}
}
