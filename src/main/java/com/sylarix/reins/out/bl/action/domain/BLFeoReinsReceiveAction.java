package com.sylarix.reins.out.bl.action.domain;

import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsReceive;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business actions on FeoReinsReceive (the reinsurers' answers to a facultative enquiry), each on the
 * caller's DBManager.
 */
public class BLFeoReinsReceiveAction {

	/**
	 * The rows that meet the conditions (FeoReinsReceiveDto); blank conditions find them all.
	 */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		// Blank becomes 1=1 so the condition stays valid SQL and selects every row; null
		// conditions are not allowed.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		return new DBFeoReinsReceive(dbManager).findByConditions(conditions);
	}
}
