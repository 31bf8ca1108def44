/*
 * Action subclass of BLPrplitemkindActionBase for PrplitemkindDto that adds a convertDto hook
 * taking a DBManager, the DTO and a mode.
 */
package com.sylarix.common_claim.bl.action.domain;

import com.sylarix.common_claim.dto.custom.PrplitemkindDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class BLPrplitemkindAction extends BLPrplitemkindActionBase{
	private static Logger logger = Logger.getLogger(BLPrplitemkindAction.class);
	
	public BLPrplitemkindAction() {
		
	}
	
	/**
	 * The body is empty, so no argument is read or changed.
	 */
	public void convertDto(DBManager dbManager, PrplitemkindDto prplitemkindDto,
			String mode) throws Exception {

	}
}
