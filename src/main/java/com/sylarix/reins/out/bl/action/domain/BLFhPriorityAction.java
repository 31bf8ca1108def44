package com.sylarix.reins.out.bl.action.domain;

import com.sylarix.reins.out.resource.dtofactory.domain.DBFhPriority;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Business actions on FhPriority (the order in which treaties take a risk), each on the caller's
 * DBManager.
 */
public class BLFhPriorityAction {

	/**
	 * The number of rows that meet the conditions; blank conditions count them all.
	 */
	public int getCount(DBManager dbManager, String conditions) throws Exception {
		// Blank becomes 1=1 so every row is counted; null conditions are not allowed.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		return new DBFhPriority(dbManager).getCount(conditions);
	}
}
