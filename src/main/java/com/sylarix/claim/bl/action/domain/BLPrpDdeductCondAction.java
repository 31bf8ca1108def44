package com.sylarix.claim.bl.action.domain;

import com.sylarix.claim.resource.dtofactory.domain.DBPrpDdeductCond;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business logic of the table PrpDdeductCond.
 */
public class BLPrpDdeductCondAction {
	/**
	 * Finds the PrpDdeductCond rows that match the conditions; blank conditions match every row.
	 */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		DBPrpDdeductCond dbPrpDdeductCond = new DBPrpDdeductCond(dbManager);
		// Blank conditions turn into 1=1, which keeps the query valid and matches every row.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		return dbPrpDdeductCond.findByConditions(conditions);
	}
}
