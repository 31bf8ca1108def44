package com.sylarix.common_claim.bl.facade;

import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Facade of the table Prplclaimfranchise: opens a connection on undwrtDataSource and runs the
 * action.
 */
public class BLPrplclaimfranchiseFacadeBase {
	/**
	 * Finds the Prplclaimfranchise rows that match the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		// Each call gets its own connection and releases it in the finally block, even when the
		// action throws.
		DBManager dbManager = new DBManager();
		BLPrplclaimfranchiseAction blPrplclaimfranchiseAction = new BLPrplclaimfranchiseAction();
		try {
			// Opening happens inside try, so close also runs when open itself fails.
			dbManager.open("undwrtDataSource");
			return blPrplclaimfranchiseAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
