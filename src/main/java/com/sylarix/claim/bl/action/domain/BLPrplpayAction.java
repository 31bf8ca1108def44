package com.sylarix.claim.bl.action.domain;

import com.sylarix.claim.resource.dtofactory.domain.DBPrplpay;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business logic of the table Prplpay.
 */
public class BLPrplpayAction {
	/**
	 * Finds the Prplpay rows that match the conditions; blank conditions match every row.
	 */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		DBPrplpay dbPrplpay = new DBPrplpay(dbManager);
		// Blank conditions turn into 1=1, which keeps the query valid.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		return dbPrplpay.findByConditions(conditions);
	}
}
