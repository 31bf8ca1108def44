package com.sylarix.common_claim.bl.facade;

import com.sylarix.common_claim.bl.action.domain.BLPrplitemkindAction;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Facade of the table Prplitemkind: opens a connection on undwrtDataSource and runs the action.
 */
public class BLPrplitemkindFacadeBase {
	/**
	 * Finds the Prplitemkind rows that match the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		// Each call gets its own connection and releases it in the finally block, even when the
		// action throws.
		DBManager dbManager = new DBManager();
		BLPrplitemkindAction blPrplitemkindAction = new BLPrplitemkindAction();
		try {
			// Opening happens inside try, so close also runs when open itself fails.
			dbManager.open("undwrtDataSource");
			return blPrplitemkindAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
