/*
 * Subclass of BLPrplitemkindActionBaseFG whose only addition, convertDto, has an empty body, so
 * calling it changes neither the DTO nor the database.
 */
package com.sylarix.common_claim.bl.action.domain;

import com.sylarix.common_claim.dto.custom.PrplitemkindDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class BLPrplitemkindActionFG extends BLPrplitemkindActionBaseFG {
	private static Logger logger = Logger.getLogger(BLPrplitemkindActionFG.class);

	public void convertDto(DBManager dbManager, PrplitemkindDto prplitemkindDto, String mode) throws Exception {

	}
}
