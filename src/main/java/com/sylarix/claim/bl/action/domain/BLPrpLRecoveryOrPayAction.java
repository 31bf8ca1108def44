package com.sylarix.claim.bl.action.domain;

import com.sylarix.claim.resource.dtofactory.domain.DBPrpLRecoveryOrPay;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business logic of the table PrpLRecoveryOrPay.
 */
public class BLPrpLRecoveryOrPayAction {
	/**
	 * Finds the PrpLRecoveryOrPay rows that match the conditions; blank conditions match every row.
	 */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		DBPrpLRecoveryOrPay dbPrpLRecoveryOrPay = new DBPrpLRecoveryOrPay(dbManager);
		// Blank conditions are replaced by 1=1 so the query stays valid and returns every row.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		return dbPrpLRecoveryOrPay.findByConditions(conditions);
	}
}
