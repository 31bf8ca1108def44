package com.sylarix.platform.bl.facade;

import com.sylarix.platform.bl.action.domain.BLPrpDcodeAction;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Facade of PrpDcode, the codes of each code type.
 * Each method opens a connection on the platform's data source (DDCCDATASOURCE), runs the
 * BLPrpDcodeAction and closes the connection.
 */
public class BLPrpDcodeFacade {

	public Collection findByConditions(String conditions) throws Exception {
		// A new connection for each call, closed in the finally on success and on failure alike.
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.DDCCDATASOURCE"));
			return new BLPrpDcodeAction().findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
