package com.sylarix.claim.bl.action.domain;

import com.sylarix.claim.resource.dtofactory.domain.DBPrpLRegistRPolicy;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business logic of the table PrpLRegistRPolicy.
 */
public class BLPrpLRegistRPolicyAction {
	/**
	 * Finds the PrpLRegistRPolicy rows that match the conditions; blank conditions match every row.
	 */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		DBPrpLRegistRPolicy dbPrpLRegistRPolicy = new DBPrpLRegistRPolicy(dbManager);
		// Blank conditions become 1=1, keeping the where clause valid and matching all rows.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		return dbPrpLRegistRPolicy.findByConditions(conditions);
	}
}
