package com.sylarix.platform.bl.facade;

import com.sylarix.platform.bl.action.domain.BLPrpDcompanyAction;
import com.sylarix.platform.dto.domain.PrpDcompanyDto;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Facade of PrpDcompany, the company tree.
 * Each method opens a connection on the platform's data source (DDCCDATASOURCE), runs the
 * BLPrpDcompanyAction and closes the connection.
 */
public class BLPrpDcompanyFacade {

	/**
	 * Each method opens its own connection, so two calls never share one.
	 */
	public PrpDcompanyDto findByPrimaryKey(String comCode) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.DDCCDATASOURCE"));
			return new BLPrpDcompanyAction().findByPrimaryKey(dbManager, comCode);
		} finally {
			dbManager.close();
		}
	}

	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.DDCCDATASOURCE"));
			return new BLPrpDcompanyAction().findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * The company and every company under it.
	 */
	public Collection getLowerComCode(String comCode) throws Exception {
		// The whole tree walk runs on this one connection. It is closed only after the last level
		// has been read.
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.DDCCDATASOURCE"));
			return new BLPrpDcompanyAction().getLowerComCode(dbManager, comCode);
		} finally {
			dbManager.close();
		}
	}
}
