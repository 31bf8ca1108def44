package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLWfDataDictAction;
import com.sylarix.undwrt.dto.domain.WfDataDictDto;

import java.util.Collection;

/**
 * Facade of WfDataDict: each method opens a connection on undwrtDataSource, runs the BLWfDataDictAction
 * (the writing ones in a transaction) and closes the connection.
 */
public class BLWfDataDictFacadeBase {

	/**
	 * Inserts one row.
	 */
	public void insert(WfDataDictDto wfDataDictDto) throws Exception {
		// Per-call DBManager: each insert or update is its own transaction, never joined with
		// another facade call.
		DBManager dbManager = new DBManager();
		BLWfDataDictAction blWfDataDictAction = new BLWfDataDictAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blWfDataDictAction.insert(dbManager, wfDataDictDto);
			// Reached only when the action did not throw.
			dbManager.commitTransaction();
		} catch (Exception exception) {
			// Rollback before rethrow, so nothing half-written is committed; the original
			// exception goes to the caller.
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			// Closes on every path.
			dbManager.close();
		}
	}

	/**
	 * Updates the row of the given DTO's key.
	 */
	public void update(WfDataDictDto wfDataDictDto) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfDataDictAction blWfDataDictAction = new BLWfDataDictAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blWfDataDictAction.update(dbManager, wfDataDictDto);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions, one page of them.
	 */
	public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfDataDictAction blWfDataDictAction = new BLWfDataDictAction();
		try {
			dbManager.open("undwrtDataSource");
			// Read with no transaction; the result is returned after the connection closes.
			return blWfDataDictAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfDataDictAction blWfDataDictAction = new BLWfDataDictAction();
		try {
			dbManager.open("undwrtDataSource");
			// conditions is handed to the action unchanged.
			return blWfDataDictAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
