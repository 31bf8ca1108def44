package com.sylarix.platform.bl.facade;

import com.sylarix.platform.bl.action.domain.BLPrpDclassAction;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Facade of PrpDclass, the classes of risks.
 * Each method opens a connection on the platform's data source (DDCCDATASOURCE), runs the
 * BLPrpDclassAction and closes the connection.
 */
public class BLPrpDclassFacade {

	public Collection findByConditions(String conditions) throws Exception {
		// The finally closes the connection on success and on failure alike. The returned
		// collection is already filled, so it needs no open connection.
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.DDCCDATASOURCE"));
			return new BLPrpDclassAction().findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
