/*
 * Action subclass of BLPrpldeductcondfranchiseActionBase for PrpldeductcondfranchiseDto that adds
 * a convertDto hook taking a DBManager, the DTO and a mode string.
 */
package com.sylarix.common_claim.bl.action.domain;

import com.sylarix.common_claim.dto.custom.PrpldeductcondfranchiseDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class BLPrpldeductcondfranchiseAction extends BLPrpldeductcondfranchiseActionBase{
	private static Logger logger = Logger.getLogger(BLPrpldeductcondfranchiseAction.class);
	
	public BLPrpldeductcondfranchiseAction() {
		
	}
	
	/**
	 * Returns at once without reading or changing any of its three arguments.
	 */
	public void convertDto(DBManager dbManager, PrpldeductcondfranchiseDto prpldeductcondfranchiseDto,
			String mode) throws Exception {

	}
}
