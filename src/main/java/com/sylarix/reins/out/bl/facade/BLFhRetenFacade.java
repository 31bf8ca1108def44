package com.sylarix.reins.out.bl.facade;

import com.sylarix.reins.out.bl.action.domain.BLFhRetenAction;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Facade of FhReten (the retention table): each method opens a connection on the reinsurance data
 * source, runs the BLFhRetenAction (the writing ones in a transaction) and closes the connection.
 */
public class BLFhRetenFacade {

	/**
	 * The rows that meet the conditions (FhRetenDto).
	 */
	public Collection findByConditions(String conditions) throws Exception {
		// The connection closes on every path, after the result is computed. This is read access
		// only, with no transaction.
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			return new BLFhRetenAction().findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
