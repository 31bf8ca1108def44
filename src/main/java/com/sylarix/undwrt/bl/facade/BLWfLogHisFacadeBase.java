package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLWfLogHisAction;
import com.sylarix.undwrt.dto.domain.WfLogHisDto;

import java.util.Collection;

/**
 * Facade of WfLogHis: each method opens a connection on undwrtDataSource, runs the BLWfLogHisAction
 * (the writing ones in a transaction) and closes the connection.
 */
public class BLWfLogHisFacadeBase {

	/**
	 * Inserts one row.
	 */
	public void insert(WfLogHisDto wfLogHisDto) throws Exception {
		// A new DBManager per call, so no connection or transaction outlives the call.
		DBManager dbManager = new DBManager();
		BLWfLogHisAction blWfLogHisAction = new BLWfLogHisAction();
		try {
			dbManager.open("undwrtDataSource");
			// The transaction starts after open and covers both the insert and the commit.
			dbManager.beginTransaction();
			blWfLogHisAction.insert(dbManager, wfLogHisDto);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			// On any Exception the write is rolled back and the same exception is rethrown.
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			// The connection is closed on success, on rollback and on rethrow alike.
			dbManager.close();
		}
	}

	/**
	 * Deletes the row of the given key.
	 */
	public void delete(String flowID, int logNo) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfLogHisAction blWfLogHisAction = new BLWfLogHisAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			// The key is flowID plus logNo.
			blWfLogHisAction.delete(dbManager, flowID, logNo);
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
	public void update(WfLogHisDto wfLogHisDto) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfLogHisAction blWfLogHisAction = new BLWfLogHisAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blWfLogHisAction.update(dbManager, wfLogHisDto);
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
	public WfLogHisDto findByPrimaryKey(String flowID, int logNo) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfLogHisAction blWfLogHisAction = new BLWfLogHisAction();
		try {
			// Reads run without a transaction on their own connection.
			dbManager.open("undwrtDataSource");
			return blWfLogHisAction.findByPrimaryKey(dbManager, flowID, logNo);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions, one page of them.
	 */
	public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfLogHisAction blWfLogHisAction = new BLWfLogHisAction();
		try {
			dbManager.open("undwrtDataSource");
			// pageNo and rowsPerPage are passed through unchecked.
			return blWfLogHisAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfLogHisAction blWfLogHisAction = new BLWfLogHisAction();
		try {
			dbManager.open("undwrtDataSource");
			return blWfLogHisAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
