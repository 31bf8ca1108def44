package com.sylarix.reins.out.bl.facade;

import com.sylarix.reins.out.bl.action.domain.BLPrpLdangerUnitAction;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Facade of PrpLdangerUnit (the danger units of a claim): each method opens a connection on the
 * reinsurance data source, runs the BLPrpLdangerUnitAction (the writing ones in a transaction) and
 * closes the connection.
 */
public class BLPrpLdangerUnitFacade {

	/**
	 * The rows that meet the conditions (PrpLdangerUnitDto).
	 */
	public Collection findByConditions(String conditions) throws Exception {
		// The result is computed before the finally block closes the connection, and the close
		// runs on success and on failure alike.
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			return new BLPrpLdangerUnitAction().findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
