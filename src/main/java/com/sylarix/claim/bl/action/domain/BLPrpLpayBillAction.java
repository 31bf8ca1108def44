package com.sylarix.claim.bl.action.domain;

import com.sylarix.claim.resource.dtofactory.domain.DBPrpLpayBill;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business logic of the table PrpLpayBill.
 */
public class BLPrpLpayBillAction {
	/**
	 * Finds the PrpLpayBill rows that match the conditions; blank conditions match every row.
	 */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		DBPrpLpayBill dbPrpLpayBill = new DBPrpLpayBill(dbManager);
		// Blank conditions turn into 1=1 so the query stays valid and matches all.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		return dbPrpLpayBill.findByConditions(conditions);
	}
}
