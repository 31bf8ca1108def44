package com.sylarix.reins.out.bl.facade;

import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerUnitAction;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;

/**
 * Facade of PrpTdangerUnit (the danger units of a proposal): each method opens a connection on the
 * reinsurance data source, runs the BLPrpTdangerUnitAction (the writing ones in a transaction) and
 * closes the connection.
 */
public class BLPrpTdangerUnitFacade {

	/**
	 * The rows that meet the conditions (PrpTdangerUnitDto).
	 */
	public ArrayList findByConditions(String conditions) throws Exception {
		// It returns ArrayList, not Collection. The rows are in the list before the finally block
		// closes the connection.
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			return new BLPrpTdangerUnitAction().findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * The row of the given key; null when there is none.
	 */
	public PrpTdangerUnitDto findByPrimaryKey(String proposalNo, int dangerNo) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			// This lookup has no transaction, and the close runs on every path.
			return new BLPrpTdangerUnitAction().findByPrimaryKey(dbManager, proposalNo, dangerNo);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Updates one row.
	 */
	public void update(PrpTdangerUnitDto prpTdangerUnitDto) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			// Commit happens only after the action returns. Otherwise the transaction rolls back,
			// the same exception is rethrown and the connection is closed.
			dbManager.beginTransaction();
			new BLPrpTdangerUnitAction().update(dbManager, prpTdangerUnitDto);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}
}
