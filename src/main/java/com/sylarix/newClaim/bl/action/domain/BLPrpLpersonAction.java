/*
 * Extends BLPrpLpersonActionBase with a convertDto whose body is empty, so calling it leaves the
 * person DTO unchanged.
 */
package com.sylarix.newClaim.bl.action.domain;

import com.sylarix.claim.dto.domain.PrpLpersonDto;
import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLPrpLpersonAction extends BLPrpLpersonActionBase{
	
	private static Log logger = LogFactory.getLog(BLPrpLpersonAction.class);
	
	public void convertDto(DBManager dbManager, PrpLpersonDto prpLpersonDto, String mode) throws Exception 
	{
	}
	

}
