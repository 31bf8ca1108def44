package com.sylarix.claim.bl.action.domain;

import com.sylarix.claim.resource.dtofactory.domain.DBPrpLpersonLoss;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business logic of the table PrpLpersonLoss.
 */
public class BLPrpLpersonLossAction {
	/**
	 * Finds the PrpLpersonLoss rows that match the conditions; blank conditions match every row.
	 */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		DBPrpLpersonLoss dbPrpLpersonLoss = new DBPrpLpersonLoss(dbManager);
		// Blank conditions become 1=1, keeping the where clause valid and matching every row.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		return dbPrpLpersonLoss.findByConditions(conditions);
	}
}
