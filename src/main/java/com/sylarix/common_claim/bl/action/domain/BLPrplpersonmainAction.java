/*
 * Subclass of BLPrplpersonmainActionBase adding convertDto, whose body is empty, so a call leaves
 * both the PrplpersonmainDto and the database as they were.
 */
package com.sylarix.common_claim.bl.action.domain;

import com.sylarix.common_claim.dto.custom.PrplpersonmainDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class BLPrplpersonmainAction extends BLPrplpersonmainActionBase {
	private static Logger logger = Logger.getLogger(BLPrplpersonmainAction.class);

    public void convertDto(DBManager dbManager, PrplpersonmainDto prplpersonmainDto, String mode) throws Exception {

    }
}
