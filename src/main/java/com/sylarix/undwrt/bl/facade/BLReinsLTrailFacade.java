package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.custom.BLReinsLTrialAction;

/**
 * 赔案分保拆份试算的外观类: runs BLReinsLTrialAction on the claim's danger units in one
 * transaction.
 */
public class BLReinsLTrailFacade {

	/**
	 * Re-splits every danger unit of the claim (certiNo). The claim number is the same business
	 * and is not read again.
	 */
	public void simulateRepayByDangerNo(String certiNo, String claimNo) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			// All danger units share one transaction, so a failure on any unit rolls back every
			// re-split.
			new BLReinsLTrialAction().simulateRepayByDangerNo(certiNo, dbManager);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Re-splits one danger unit (dangerNo, claimAddTimes) of the claim (certiNo).
	 */
	public void simulateRepayByDangerNo(String certiNo, String claimNo, int dangerNo, int claimAddTimes)
			throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			// The action takes dbManager between dangerNo and claimAddTimes; claimNo is not passed
			// on.
			new BLReinsLTrialAction().simulateRepayByDangerNo(certiNo, dangerNo, dbManager, claimAddTimes);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}
}
