package com.sylarix.claim.bl.action.domain;

import com.sylarix.claim.resource.dtofactory.domain.DBPrpLloss;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business logic of the table PrpLloss.
 */
public class BLPrpLlossAction {
	/**
	 * Finds the PrpLloss rows that match the conditions; blank conditions match every row.
	 */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		DBPrpLloss dbPrpLloss = new DBPrpLloss(dbManager);
		// Blank conditions become 1=1, which keeps the query valid.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		return dbPrpLloss.findByConditions(conditions);
	}
}
