package com.sylarix.claim.bl.facade;

import com.sylarix.claim.bl.action.domain.BLPrpLpersonLossAction;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Facade of the table PrpLpersonLoss: opens a connection on undwrtDataSource and runs the action.
 */
public class BLPrpLpersonLossFacade {
	/**
	 * Finds the PrpLpersonLoss rows that match the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		// One connection per call with no transaction. Finally closes it even when open or the
		// query throws.
		DBManager dbManager = new DBManager();
		BLPrpLpersonLossAction blPrpLpersonLossAction = new BLPrpLpersonLossAction();
		try {
			dbManager.open("undwrtDataSource");
			// The collection is built before close runs, so it cannot rely on the connection
			// afterwards.
			return blPrpLpersonLossAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
