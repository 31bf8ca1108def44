package com.sylarix.common_claim.bl.facade;

import com.sylarix.common_claim.bl.action.domain.BLPrplitemkindActionFG;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Facade of the kinds of a registration as the new commercial car products keep them
 * (PrplitemkindFG): opens a connection on undwrtDataSource and runs the action.
 */
public class BLPrplitemkindFacadeBaseFG {
	/**
	 * Finds the Prplitemkind rows that match the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		// Each call opens its own connection on undwrtDataSource. The finally block closes it
		// whether the FG action returns or throws.
		DBManager dbManager = new DBManager();
		BLPrplitemkindActionFG blPrplitemkindActionFG = new BLPrplitemkindActionFG();
		try {
			// Opening happens inside try, so close also runs when open itself fails.
			dbManager.open("undwrtDataSource");
			return blPrplitemkindActionFG.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
