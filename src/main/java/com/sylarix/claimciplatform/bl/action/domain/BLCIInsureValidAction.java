package com.sylarix.claimciplatform.bl.action.domain;

import com.sylarix.claimciplatform.resource.dtofactory.domain.DBCIInsureValid;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business logic of the table CIInsureValid.
 */
public class BLCIInsureValidAction {
	/**
	 * Finds the CIInsureValid rows that match the conditions; blank conditions match every row.
	 */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		DBCIInsureValid dbCIInsureValid = new DBCIInsureValid(dbManager);
		// The select always appends Where, so blank conditions become 1=1 to keep the statement
		// valid. Null conditions throw NullPointerException here.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		return dbCIInsureValid.findByConditions(conditions);
	}
}
