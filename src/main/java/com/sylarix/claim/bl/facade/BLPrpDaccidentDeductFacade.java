package com.sylarix.claim.bl.facade;

import com.sylarix.claim.bl.action.domain.BLPrpDaccidentDeductAction;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Facade of the table PrpDaccidentDeduct: opens a connection on undwrtDataSource and runs the
 * action.
 */
public class BLPrpDaccidentDeductFacade {
	/**
	 * Finds the PrpDaccidentDeduct rows that match the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		BLPrpDaccidentDeductAction blPrpDaccidentDeductAction = new BLPrpDaccidentDeductAction();
		try {
			// Opened inside try so that the finally closes it even when open fails.
			dbManager.open("undwrtDataSource");
			return blPrpDaccidentDeductAction.findByConditions(dbManager, conditions);
		} finally {
			// Runs whether the query returns or throws.
			dbManager.close();
		}
	}
}
