package com.gyic.claim.bl.facade;

import com.gyic.claim.resource.dtofactory.domain.DBInsuremainlist;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Facade of the agricultural list table Insuremainlist, read on NXDADataSource.
 */
public class BLInsuremainlistFacade {

	/**
	 * Finds the Insuremainlist rows (InsuremainlistDto) that match the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		// The list is fully read before finally closes the connection, so callers get rows with no
		// open database link behind them.
		DBManager dbManager = new DBManager();
		try {
			dbManager.open("NXDADataSource");
			return new DBInsuremainlist(dbManager).findByConditions(conditions);
		} finally {
			dbManager.close();
		}
	}
}
