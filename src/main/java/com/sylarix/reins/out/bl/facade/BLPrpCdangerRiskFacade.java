package com.sylarix.reins.out.bl.facade;

import com.sylarix.reins.out.bl.action.domain.BLPrpCdangerRiskAction;
import com.sylarix.reins.out.dto.domain.PrpCdangerRiskDto;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Facade of PrpCdangerRisk (the risk factors of a policy's danger units): each method opens a
 * connection on the reinsurance data source, runs the BLPrpCdangerRiskAction (the writing ones in a
 * transaction) and closes the connection.
 */
public class BLPrpCdangerRiskFacade {

	/**
	 * The rows that meet the conditions (PrpCdangerRiskDto).
	 */
	public Collection findByConditions(String conditions) throws Exception {
		// This is read-only, so there is no transaction. The result must be complete before the
		// finally block closes the connection.
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			return new BLPrpCdangerRiskAction().findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Inserts one row.
	 */
	public void insert(PrpCdangerRiskDto prpCdangerRiskDto) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			// The transaction starts before the action, and commit runs only when the action
			// returns. Any exception rolls back and is rethrown unchanged, and the connection
			// still closes.
			dbManager.beginTransaction();
			new BLPrpCdangerRiskAction().insert(dbManager, prpCdangerRiskDto);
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
	public void delete(String policyNo, int dangerNo, int serialNo) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			dbManager.beginTransaction();
			// This runs in a transaction of its own, so it cannot be combined with an insert made
			// through this facade in one unit.
			new BLPrpCdangerRiskAction().delete(dbManager, policyNo, dangerNo, serialNo);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}
}
