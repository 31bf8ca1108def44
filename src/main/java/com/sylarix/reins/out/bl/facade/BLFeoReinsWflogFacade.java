package com.sylarix.reins.out.bl.facade;

import com.sylarix.reins.out.bl.action.domain.BLFeoReinsWflogAction;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Facade of FeoReinsWflog (the workflow log of facultative reinsurance): each method opens a
 * connection on the reinsurance data source, runs the BLFeoReinsWflogAction (the writing ones in a
 * transaction) and closes the connection.
 */
public class BLFeoReinsWflogFacade {

	/**
	 * The rows that meet the conditions (FeoReinsWflogDto).
	 */
	public Collection findByConditions(String conditions) throws Exception {
		// Closing in finally runs on both return and exception. The result is built before the
		// close, so it must not need the connection.
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			return new BLFeoReinsWflogAction().findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
