/*
 * Action subclass of BLPrpCitemCarActionBase for PrpCitemCarDto that adds a convertDto hook taking
 * a DBManager, the DTO and a mode string.
 */
package com.sylarix.common_claim.bl.action.domain;

import com.sylarix.claim.dto.domain.PrpCitemCarDto;
import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLPrpCitemCarAction extends BLPrpCitemCarActionBase{
	private static Log log = LogFactory.getLog(BLPrpCitemCarAction.class.getName());
	
	public BLPrpCitemCarAction() {
		
	}
	
	/**
	 * Returns at once without reading or changing the DBManager, the DTO or the mode.
	 */
	public void convertDto(DBManager dbManager, PrpCitemCarDto prpCitemCarDto,
			String mode) throws Exception {

	}
}
