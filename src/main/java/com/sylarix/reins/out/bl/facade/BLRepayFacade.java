package com.sylarix.reins.out.bl.facade;

import com.sylarix.reins.out.bl.action.custom.BLRepayAction;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Facade of the ceded claims: each method opens a connection on the reinsurance data source, runs
 * BLRepayAction in a transaction and closes the connection.
 */
public class BLRepayFacade {

	/**
	 * Makes the ceded claim of the claim's danger unit in the given claim round.
	 *
	 * @return its number; blank when nothing is ceded
	 */
	public String genRepay(String certiNo, int dangerNo, String comCode, String createrCode, int claimAddTimes)
			throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			dbManager.beginTransaction();
			// The number is held until the commit succeeds. If the commit throws, the catch rolls
			// back and no number is returned.
			String repayNo = new BLRepayAction().genRepay(dbManager, certiNo, dangerNo, comCode, createrCode, claimAddTimes);
			dbManager.commitTransaction();
			return repayNo;
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}

	/** Checks the ceded claim. */
	public void checkRepay(String repayNo, String checkerCode) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			dbManager.beginTransaction();
			// This transaction is separate from the one in genRepay. A failed check rolls back
			// only its own changes and leaves an already committed ceded claim in place.
			new BLRepayAction().checkRepay(dbManager, repayNo, checkerCode);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}
}
