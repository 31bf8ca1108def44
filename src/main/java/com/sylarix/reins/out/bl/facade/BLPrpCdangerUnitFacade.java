package com.sylarix.reins.out.bl.facade;

import com.sylarix.reins.out.bl.action.domain.BLPrpCdangerUnitAction;
import com.sylarix.reins.out.dto.domain.PrpCdangerUnitDto;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Facade of PrpCdangerUnit (the danger units of a policy): each method opens a connection on the
 * reinsurance data source, runs the BLPrpCdangerUnitAction (the writing ones in a transaction) and
 * closes the connection.
 */
public class BLPrpCdangerUnitFacade {

	/**
	 * The rows that meet the conditions (PrpCdangerUnitDto).
	 */
	public Collection findByConditions(String conditions) throws Exception {
		// This only reads, with no transaction. Each call opens and closes its own connection, so
		// two calls here are never part of one unit of work.
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			return new BLPrpCdangerUnitAction().findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * The row of the given key; null when there is none.
	 */
	public PrpCdangerUnitDto findByPrimaryKey(String policyNo, int dangerNo) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			return new BLPrpCdangerUnitAction().findByPrimaryKey(dbManager, policyNo, dangerNo);
		} finally {
			dbManager.close();
		}
	}
}
