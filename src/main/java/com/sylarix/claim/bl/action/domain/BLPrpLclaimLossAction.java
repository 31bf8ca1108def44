package com.sylarix.claim.bl.action.domain;

import com.sylarix.claim.resource.dtofactory.domain.DBPrpLclaimLoss;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business logic of the table PrpLclaimLoss.
 */
public class BLPrpLclaimLossAction {
	/**
	 * Finds the PrpLclaimLoss rows that match the conditions; blank conditions match every row.
	 */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		DBPrpLclaimLoss dbPrpLclaimLoss = new DBPrpLclaimLoss(dbManager);
		// Blank conditions become 1=1 so the query stays valid and matches everything.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		return dbPrpLclaimLoss.findByConditions(conditions);
	}
}
