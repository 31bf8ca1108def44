package com.sylarix.reins.out.bl.facade;

import com.sylarix.reins.out.bl.action.domain.BLPrpLreinsTrialAction;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Facade of PrpLreinsTrial (the reinsurance trial of a claim): each method opens a connection on the
 * reinsurance data source, runs the BLPrpLreinsTrialAction (the writing ones in a transaction) and
 * closes the connection.
 */
public class BLPrpLreinsTrialFacade {

	/**
	 * The rows that meet the conditions (PrpLreinsTrialDto).
	 */
	public Collection findByConditions(String conditions) throws Exception {
		// This is a read with no transaction. The connection is closed in finally on every path,
		// after the action has returned the rows.
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			return new BLPrpLreinsTrialAction().findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
