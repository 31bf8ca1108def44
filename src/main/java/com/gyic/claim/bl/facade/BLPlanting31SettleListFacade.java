package com.gyic.claim.bl.facade;

import com.gyic.claim.resource.dtofactory.domain.DBPlanting31SettleList;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Facade of the agricultural list table Planting31SettleList, read on NXDADataSource.
 */
public class BLPlanting31SettleListFacade {

	/**
	 * Finds the Planting31SettleList rows (Planting31SettleListDto) that match the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		// The list is fully read before finally closes the connection, so callers get rows with no
		// open database link behind them, whatever the outcome.
		DBManager dbManager = new DBManager();
		try {
			dbManager.open("NXDADataSource");
			return new DBPlanting31SettleList(dbManager).findByConditions(conditions);
		} finally {
			dbManager.close();
		}
	}
}
