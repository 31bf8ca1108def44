package com.sylarix.claim.bl.facade;

import com.sylarix.claim.bl.action.domain.BLPrpLpayBillAction;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Facade of the table PrpLpayBill: the payments (by payment number) that a merged payment bill
 * holds.
 */
public class BLPrpLpayBillFacade {
	/**
	 * Finds the pay bill rows whose conditions follow "1=1", so the caller's text starts with
	 * " and ", e.g. " and billNo= 'H001' ".
	 */
	public Collection findByPaymentNo(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		BLPrpLpayBillAction blPrpLpayBillAction = new BLPrpLpayBillAction();
		try {
			dbManager.open("undwrtDataSource");
			// The text is appended with no space. " and x" gives "1=1 and x", "" leaves just
			// "1=1", and "x" without a leading " and " gives "1=1x".
			return blPrpLpayBillAction.findByConditions(dbManager, "1=1" + conditions);
		} finally {
			dbManager.close();
		}
	}
}
