package com.sylarix.claim.bl.action.domain;

import com.sylarix.claim.resource.dtofactory.domain.DBPrplfiscalpaydetail;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business logic of the table Prplfiscalpaydetail.
 */
public class BLPrplfiscalpaydetailAction {
	/**
	 * Finds the Prplfiscalpaydetail rows that match the conditions; blank conditions match every
	 * row.
	 */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		DBPrplfiscalpaydetail dbPrplfiscalpaydetail = new DBPrplfiscalpaydetail(dbManager);
		// Blank conditions become 1=1 so the where clause stays valid and matches every row.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		return dbPrplfiscalpaydetail.findByConditions(conditions);
	}
}
