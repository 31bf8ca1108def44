package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLUwNotionHisAction;
import com.sylarix.undwrt.dto.domain.UwNotionHisDto;

import java.util.Collection;

/**
 * Facade of UwNotionHis: each method opens a connection on undwrtDataSource, runs the BLUwNotionHisAction
 * (the writing ones in a transaction) and closes the connection.
 */
public class BLUwNotionHisFacadeBase {

	/**
	 * Inserts one row.
	 */
	public void insert(UwNotionHisDto uwNotionHisDto) throws Exception {
		// A fresh DBManager per call: each write commits or rolls back on its own, apart from any
		// other facade call.
		DBManager dbManager = new DBManager();
		BLUwNotionHisAction blUwNotionHisAction = new BLUwNotionHisAction();
		try {
			dbManager.open("undwrtDataSource");
			// The transaction must start before the action so its statements can be undone as one.
			dbManager.beginTransaction();
			blUwNotionHisAction.insert(dbManager, uwNotionHisDto);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			// Rollback runs when any step in the try block threw; the exception is then rethrown
			// unchanged.
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			// Closes the connection whether the call succeeded or failed.
			dbManager.close();
		}
	}

	/**
	 * Deletes the row of the given key.
	 */
	public void delete(String flowID, int notionNo, int lineNo) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwNotionHisAction blUwNotionHisAction = new BLUwNotionHisAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			// The key is flowID, notionNo and lineNo, passed to the action in that order.
			blUwNotionHisAction.delete(dbManager, flowID, notionNo, lineNo);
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
	public void update(UwNotionHisDto uwNotionHisDto) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwNotionHisAction blUwNotionHisAction = new BLUwNotionHisAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blUwNotionHisAction.update(dbManager, uwNotionHisDto);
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
	public UwNotionHisDto findByPrimaryKey(String flowID, int notionNo, int lineNo) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwNotionHisAction blUwNotionHisAction = new BLUwNotionHisAction();
		try {
			dbManager.open("undwrtDataSource");
			// No transaction for this read; the connection is closed after the result is taken and
			// before it reaches the caller.
			return blUwNotionHisAction.findByPrimaryKey(dbManager, flowID, notionNo, lineNo);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions, one page of them.
	 */
	public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwNotionHisAction blUwNotionHisAction = new BLUwNotionHisAction();
		try {
			dbManager.open("undwrtDataSource");
			return blUwNotionHisAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwNotionHisAction blUwNotionHisAction = new BLUwNotionHisAction();
		try {
			dbManager.open("undwrtDataSource");
			// conditions is passed to the action unchanged.
			return blUwNotionHisAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
