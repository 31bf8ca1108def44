/*
 * Action subclass of BLPrpLcarLossActionBase for PrpLcarLossDto that adds a convertDto hook taking
 * a DBManager, the DTO and a mode string.
 */
package com.sylarix.common_claim.bl.action.domain;

import com.sylarix.claim.dto.domain.PrpLcarLossDto;
import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLPrpLcarLossAction extends BLPrpLcarLossActionBase{
	private static Log logger = LogFactory.getLog(BLPrpLcarLossAction.class);
	
	public BLPrpLcarLossAction() {
		
	}
	
	/**
	 * The parameter carries the same name as its type and is not read in the body.
	 */
	public void convertDto(DBManager dbManager, PrpLcarLossDto PrpLcarLossDto,
			String mode) throws Exception {

	}
}
