package com.sylarix.platform.bl.facade;

import com.sylarix.platform.bl.action.domain.BLPrpDriskAction;
import com.sylarix.platform.dto.domain.PrpDriskDto;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Facade of PrpDrisk, the risks.
 * Each method opens a connection on the platform's data source (DDCCDATASOURCE), runs the
 * BLPrpDriskAction and closes the connection.
 */
public class BLPrpDriskFacade {

	/**
	 * A new connection for each call, closed in the finally even when the read fails.
	 */
	public PrpDriskDto findByPrimaryKey(String riskCode) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.DDCCDATASOURCE"));
			return new BLPrpDriskAction().findByPrimaryKey(dbManager, riskCode);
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
			return new BLPrpDriskAction().findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
