package com.sylarix.reins.out.bl.action.domain;

import com.sylarix.reins.out.resource.dtofactory.domain.DBFhReten;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business actions on FhReten (the retention table), each on the caller's DBManager.
 */
public class BLFhRetenAction {

	/**
	 * The rows that meet the conditions (FhRetenDto); blank conditions find them all.
	 */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		// Blank becomes 1=1 so the condition stays valid SQL and selects every row.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		return new DBFhReten(dbManager).findByConditions(conditions);
	}

	/**
	 * The number of rows that meet the conditions; blank conditions count them all.
	 */
	public int getCount(DBManager dbManager, String conditions) throws Exception {
		// Blank becomes 1=1 so that every retention row is counted.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		return new DBFhReten(dbManager).getCount(conditions);
	}
}
