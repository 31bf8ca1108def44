package com.sylarix.reins.out.bl.action.domain;

import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerPlan;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;

/**
 * Business actions on PrpTdangerPlan (the payment plan of a proposal's danger units), each on the
 * caller's DBManager.
 */
public class BLPrpTdangerPlanAction {

	/**
	 * The rows that meet the conditions (PrpTdangerPlanDto); blank conditions find them all.
	 */
	public ArrayList findByConditions(DBManager dbManager, String conditions) throws Exception {
		// Whitespace-only counts as blank, and null throws on trim; "1=1" holds for every row.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		// The cast holds only while the DB class returns an ArrayList.
		return (ArrayList) new DBPrpTdangerPlan(dbManager).findByConditions(conditions);
	}
}
