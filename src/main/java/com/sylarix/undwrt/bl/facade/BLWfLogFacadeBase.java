package com.sylarix.undwrt.bl.facade;

import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLWfLogAction;
import com.sylarix.undwrt.dto.domain.WfLogDto;

import java.util.Collection;

/**
 * Facade of WfLog: each method opens a connection on undwrtDataSource, runs the BLWfLogAction
 * (the writing ones in a transaction) and closes the connection.
 */
public class BLWfLogFacadeBase {

	/**
	 * Inserts one row.
	 */
	public void insert(WfLogDto wfLogDto) throws Exception {
		// Each call gets a fresh DBManager, so two calls are two separate connections and
		// transactions.
		DBManager dbManager = new DBManager();
		BLWfLogAction blWfLogAction = new BLWfLogAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blWfLogAction.insert(dbManager, wfLogDto);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			// Undoes whatever the insert wrote, then rethrows the original exception to the
			// caller.
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			// The connection is closed whether the call committed, rolled back or threw.
			dbManager.close();
		}
	}

	/**
	 * Deletes the row of the given key.
	 */
	public void delete(String flowID, int logNo) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfLogAction blWfLogAction = new BLWfLogAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			// The key is flowID plus logNo.
			blWfLogAction.delete(dbManager, flowID, logNo);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Updates the row of the given DTO's key.
	 */
	public void update(WfLogDto wfLogDto) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfLogAction blWfLogAction = new BLWfLogAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blWfLogAction.update(dbManager, wfLogDto);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the row of the given key; null when there is none.
	 */
	public WfLogDto findByPrimaryKey(String flowID, int logNo) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfLogAction blWfLogAction = new BLWfLogAction();
		try {
			// No transaction is begun for a read; the connection is closed once the row is
			// returned.
			dbManager.open("undwrtDataSource");
			return blWfLogAction.findByPrimaryKey(dbManager, flowID, logNo);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions, one page of them.
	 */
	public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfLogAction blWfLogAction = new BLWfLogAction();
		try {
			dbManager.open("undwrtDataSource");
			return blWfLogAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfLogAction blWfLogAction = new BLWfLogAction();
		try {
			dbManager.open("undwrtDataSource");
			return blWfLogAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Counts the rows that meet the conditions.
	 */
	public int getCount(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfLogAction blWfLogAction = new BLWfLogAction();
		try {
			dbManager.open("undwrtDataSource");
			// Conditions reach the action as given. Unlike the WflogStore facade, a blank string
			// is not replaced with "1=1" here.
			return blWfLogAction.getCount(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * 撤销单证: takes back the business's task for the user (BLWfLogAction.retract) in one
	 * transaction; tells whether it was taken back.
	 */
	public boolean retract(String businessNo, PrpDuserDto prpDuserDto) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfLogAction blWfLogAction = new BLWfLogAction();
		try {
			dbManager.open("undwrtDataSource");
			// The whole retract runs in this one transaction, so all its writes commit or roll
			// back together.
			dbManager.beginTransaction();
			boolean retracted = blWfLogAction.retract(dbManager, businessNo, prpDuserDto);
			// The commit runs whether retract gave true or false, so writes made before a false
			// result are kept.
			dbManager.commitTransaction();
			// The result is returned only once the commit has succeeded. A failing commit is
			// rolled back below instead.
			return retracted;
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}
}
