package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLSWfPathAction;
import com.sylarix.undwrt.dto.domain.SWfPathDto;

import java.util.Collection;

/**
 * Facade of SWfPath: each method opens a connection on undwrtDataSource, runs the BLSWfPathAction
 * (the writing ones in a transaction) and closes the connection.
 */
public class BLSWfPathFacadeBase {

	/**
	 * Inserts one row.
	 */
	public void insert(SWfPathDto sWfPathDto) throws Exception {
		// A fresh manager per call: every write has its own connection and transaction, never
		// shared with another call.
		DBManager dbManager = new DBManager();
		BLSWfPathAction blSWfPathAction = new BLSWfPathAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blSWfPathAction.insert(dbManager, sWfPathDto);
			// Commit runs only after the insert returned normally; any exception goes to the
			// rollback.
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			// The caught exception is rethrown unchanged after the rollback, so callers see the
			// action's own failure.
			throw exception;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Deletes the row of the given key.
	 */
	public void delete(int modelNo, int pathNo) throws Exception {
		DBManager dbManager = new DBManager();
		BLSWfPathAction blSWfPathAction = new BLSWfPathAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			// Key order is modelNo then pathNo; both are ints, so a swapped pair compiles and is
			// passed on as given.
			blSWfPathAction.delete(dbManager, modelNo, pathNo);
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
	public void update(SWfPathDto sWfPathDto) throws Exception {
		DBManager dbManager = new DBManager();
		BLSWfPathAction blSWfPathAction = new BLSWfPathAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blSWfPathAction.update(dbManager, sWfPathDto);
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
	public SWfPathDto findByPrimaryKey(int modelNo, int pathNo) throws Exception {
		DBManager dbManager = new DBManager();
		BLSWfPathAction blSWfPathAction = new BLSWfPathAction();
		try {
			dbManager.open("undwrtDataSource");
			// Read without a transaction; the returned value is computed before the finally block
			// closes the connection.
			return blSWfPathAction.findByPrimaryKey(dbManager, modelNo, pathNo);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions, one page of them.
	 */
	public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		DBManager dbManager = new DBManager();
		BLSWfPathAction blSWfPathAction = new BLSWfPathAction();
		try {
			dbManager.open("undwrtDataSource");
			return blSWfPathAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		BLSWfPathAction blSWfPathAction = new BLSWfPathAction();
		try {
			dbManager.open("undwrtDataSource");
			return blSWfPathAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
