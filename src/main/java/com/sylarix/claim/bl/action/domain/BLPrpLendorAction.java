package com.sylarix.claim.bl.action.domain;

import com.sylarix.claim.resource.dtofactory.domain.DBPrpLendor;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business logic of the table PrpLendor.
 */
public class BLPrpLendorAction {
	/**
	 * Finds the PrpLendor rows that match the conditions; blank conditions match every row.
	 */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		DBPrpLendor dbPrpLendor = new DBPrpLendor(dbManager);
		// Blank conditions become 1=1 so the query stays valid and matches every row.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		return dbPrpLendor.findByConditions(conditions);
	}

	/**
	 * Inserts every PrpLendorDto of the collection.
	 */
	public void insertAll(DBManager dbManager, Collection collection) throws Exception {
		DBPrpLendor dbPrpLendor = new DBPrpLendor(dbManager);
		dbPrpLendor.insertAll(collection);
	}

	/**
	 * Deletes the PrpLendor rows that match the conditions and returns how many went.
	 */
	public int deleteByConditions(DBManager dbManager, String conditions) throws Exception {
		DBPrpLendor dbPrpLendor = new DBPrpLendor(dbManager);
		// Unlike findByConditions, blank conditions are passed on here unchanged.
		return dbPrpLendor.deleteByConditions(conditions);
	}
}
