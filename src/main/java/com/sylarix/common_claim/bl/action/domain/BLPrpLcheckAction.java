/*
 * Action subclass of BLPrpLcheckActionBase for PrpLcheckDto that adds a convertDto hook taking a
 * DBManager, the DTO and a mode.
 */
package com.sylarix.common_claim.bl.action.domain;

import com.sylarix.claim.dto.domain.PrpLcheckDto;
import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLPrpLcheckAction extends BLPrpLcheckActionBase{
	private static Log log = LogFactory.getLog(BLPrpLcheckAction.class.getName());
	
	public BLPrpLcheckAction() {
		
	}
	
	/**
	 * The body is empty, so no argument is read or changed.
	 */
	public void convertDto(DBManager dbManager, PrpLcheckDto prpLcheckDto,
			String mode) throws Exception {

	}
}
