package com.sylarix.platform.bl.facade;

import com.sylarix.platform.bl.action.domain.BLPrpDuserAction;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Facade of PrpDuser, the users.
 * Each method opens a connection on the platform's data source (DDCCDATASOURCE), runs the
 * BLPrpDuserAction and closes the connection.
 */
public class BLPrpDuserFacade {

	/**
	 * A new connection for each call, closed in the finally even when the read fails.
	 */
	public PrpDuserDto findByPrimaryKey(String userCode) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.DDCCDATASOURCE"));
			return new BLPrpDuserAction().findByPrimaryKey(dbManager, userCode);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * conditions is passed on unchanged. The connection is closed in the finally even when the
	 * query fails.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.DDCCDATASOURCE"));
			return new BLPrpDuserAction().findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
