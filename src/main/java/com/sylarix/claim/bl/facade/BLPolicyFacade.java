package com.sylarix.claim.bl.facade;

import com.sylarix.claim.dto.custom.PolicyDto;
import com.sylarix.claim.dto.domain.PrpCmainDto;
import com.sylarix.claim.resource.dtofactory.custom.DBPolicy;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Facade of what the claim side reads of a policy.
 */
public class BLPolicyFacade {

	/**
	 * The policy as it stood on the given date (yyyy-MM-dd): its main row with the sum amount less
	 * the changes of the endorsements that took effect after that date. Null when the policy is
	 * unknown.
	 */
	public PolicyDto findForEndorBefore(String policyNo, String date) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open("undwrtDataSource");
			DBPolicy dbPolicy = new DBPolicy(dbManager);
			PrpCmainDto prpCmainDto = dbPolicy.findPrpCmain(policyNo);
			if (prpCmainDto == null) {
				return null;
			}
			// For a sum amount of 100000 and 20000 of changes after the date, the policy stands at
			// 80000 on that date.
			prpCmainDto.setSumAmount(prpCmainDto.getSumAmount() - dbPolicy.getChgSumAmountAfter(policyNo, date));
			PolicyDto policyDto = new PolicyDto();
			policyDto.setPrpCmainDto(prpCmainDto);
			return policyDto;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * -1 when a payment plan that matches the conditions still owes premium, else the number of
	 * matching plans.
	 */
	public int checkPay(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open("undwrtDataSource");
			// The connection opens and closes on every call, so each check reads the current rows.
			return new DBPolicy(dbManager).checkPay(conditions);
		} finally {
			dbManager.close();
		}
	}
}
