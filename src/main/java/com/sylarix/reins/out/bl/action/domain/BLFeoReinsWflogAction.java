package com.sylarix.reins.out.bl.action.domain;

import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsWflog;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business actions on FeoReinsWflog (the workflow log of facultative reinsurance), each on the
 * caller's DBManager.
 */
public class BLFeoReinsWflogAction {

	/**
	 * The rows that meet the conditions (FeoReinsWflogDto); blank conditions find them all.
	 */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		// Blank becomes 1=1 so the condition stays valid SQL and selects every row; null is not
		// allowed.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		return new DBFeoReinsWflog(dbManager).findByConditions(conditions);
	}
}
