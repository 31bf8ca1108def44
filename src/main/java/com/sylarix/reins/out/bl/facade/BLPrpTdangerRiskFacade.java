package com.sylarix.reins.out.bl.facade;

import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerRiskAction;
import com.sylarix.reins.out.dto.domain.PrpTdangerRiskDto;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Facade of PrpTdangerRisk (the risk factors of a proposal's danger units): each method opens a
 * connection on the reinsurance data source, runs the BLPrpTdangerRiskAction (the writing ones in a
 * transaction) and closes the connection.
 */
public class BLPrpTdangerRiskFacade {

	/**
	 * The rows that meet the conditions (PrpTdangerRiskDto).
	 */
	public Collection findByConditions(String conditions) throws Exception {
		// The read has no transaction, and the result is finished before the finally block closes
		// the connection.
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			return new BLPrpTdangerRiskAction().findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Inserts one row.
	 */
	public void insert(PrpTdangerRiskDto prpTdangerRiskDto) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			// The transaction begins before the insert so that a failure can be rolled back. The
			// rollback in catch runs before the close in finally, while the connection is still
			// open.
			dbManager.beginTransaction();
			new BLPrpTdangerRiskAction().insert(dbManager, prpTdangerRiskDto);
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
	public void delete(String proposalNo, int dangerNo, int serialNo) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			dbManager.beginTransaction();
			// This is its own transaction: committing here does not depend on other calls to this
			// facade.
			new BLPrpTdangerRiskAction().delete(dbManager, proposalNo, dangerNo, serialNo);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}
}
