package com.gyic.claim.bl.facade;

import com.gyic.claim.resource.dtofactory.domain.DBPlantingsettlelist;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Facade of the agricultural list table Plantingsettlelist, read on NXDADataSource.
 */
public class BLPlantingsettlelistFacade {

	/**
	 * Finds the Plantingsettlelist rows (PlantingsettlelistDto) that match the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		// The list is fully read before finally closes the connection, so callers get rows with no
		// open database link behind them, whatever the outcome.
		DBManager dbManager = new DBManager();
		try {
			dbManager.open("NXDADataSource");
			return new DBPlantingsettlelist(dbManager).findByConditions(conditions);
		} finally {
			dbManager.close();
		}
	}
}
