package com.sylarix.common_claim.bl.facade;

import com.sylarix.common_claim.bl.action.domain.BLPrpldeductcondfranchiseAction;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Facade of the table Prpldeductcondfranchise: opens a connection on undwrtDataSource and runs the
 * action.
 */
public class BLPrpldeductcondfranchiseFacadeBase {
	/**
	 * Finds the Prpldeductcondfranchise rows that match the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		// Each call opens its own connection on undwrtDataSource. The finally block closes it
		// whether the action returns or throws.
		DBManager dbManager = new DBManager();
		BLPrpldeductcondfranchiseAction blPrpldeductcondfranchiseAction = new BLPrpldeductcondfranchiseAction();
		try {
			// Opening happens inside try, so close also runs when open itself fails.
			dbManager.open("undwrtDataSource");
			return blPrpldeductcondfranchiseAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
