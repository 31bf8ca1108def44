package com.sylarix.reins.out.bl.action.domain;

import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpLreinsTrial;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business actions on PrpLreinsTrial (the reinsurance trial of a claim), each on the caller's
 * DBManager.
 */
public class BLPrpLreinsTrialAction {

	/**
	 * The rows that meet the conditions (PrpLreinsTrialDto); blank conditions find them all.
	 */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		// Whitespace-only counts as blank, and null conditions throw on trim. "1=1" holds for
		// every row.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		return new DBPrpLreinsTrial(dbManager).findByConditions(conditions);
	}
}
