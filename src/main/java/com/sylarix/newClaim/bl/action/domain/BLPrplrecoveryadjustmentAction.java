/*
 * Extends BLPrplrecoveryadjustmentActionBase with a convertDto whose body is empty, so calling it
 * leaves the recovery adjustment DTO as it was.
 */
package com.sylarix.newClaim.bl.action.domain;

import com.sylarix.newClaim.dto.domain.PrplrecoveryadjustmentDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class BLPrplrecoveryadjustmentAction extends BLPrplrecoveryadjustmentActionBase {
	private static Logger logger = Logger.getLogger(BLPrplrecoveryadjustmentAction.class);

	public void convertDto(DBManager dbManager, PrplrecoveryadjustmentDto prplrecoveryadjustmentDto, String mode) throws Exception 
	{
		
	}
}
