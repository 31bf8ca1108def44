package com.sylarix.reins.out.bl.facade;

import com.sylarix.reins.out.bl.action.domain.BLPrpPdangerRiskAction;
import com.sylarix.reins.out.dto.domain.PrpPdangerRiskDto;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Facade of PrpPdangerRisk (the risk factors of an endorsement's danger units): each method opens a
 * connection on the reinsurance data source, runs the BLPrpPdangerRiskAction (the writing ones in a
 * transaction) and closes the connection.
 */
public class BLPrpPdangerRiskFacade {

	/**
	 * The rows that meet the conditions (PrpPdangerRiskDto).
	 */
	public Collection findByConditions(String conditions) throws Exception {
		// This is read-only and outside any transaction. Whatever is returned is built before the
		// connection closes.
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			return new BLPrpPdangerRiskAction().findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Inserts one row.
	 */
	public void insert(PrpPdangerRiskDto prpPdangerRiskDto) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			// Commit follows the action only when it returns normally. On any exception the catch
			// rolls back first and rethrows, and then finally closes the connection.
			dbManager.beginTransaction();
			new BLPrpPdangerRiskAction().insert(dbManager, prpPdangerRiskDto);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Deletes the row of the given key.
	 */
	public void delete(String endorseNo, int dangerNo, int serialNo) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			dbManager.beginTransaction();
			// This runs in a transaction of its own, separate from any insert made through this
			// facade.
			new BLPrpPdangerRiskAction().delete(dbManager, endorseNo, dangerNo, serialNo);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}
}
