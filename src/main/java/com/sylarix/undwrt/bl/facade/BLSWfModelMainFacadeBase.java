package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLSWfModelMainAction;
import com.sylarix.undwrt.dto.domain.SWfModelMainDto;

import java.util.Collection;

/**
 * Facade of SWfModelMain: each method opens a connection on undwrtDataSource, runs the BLSWfModelMainAction
 * (the writing ones in a transaction) and closes the connection.
 */
public class BLSWfModelMainFacadeBase {

	/**
	 * Inserts one row.
	 */
	public void insert(SWfModelMainDto wfModelMainDto) throws Exception {
		// Manager and action are locals created per call, so no connection or transaction outlives
		// the call or is shared between threads.
		DBManager dbManager = new DBManager();
		BLSWfModelMainAction blSWfModelMainAction = new BLSWfModelMainAction();
		try {
			// The connection must be open before beginTransaction; if opening throws, the finally
			// block still calls close.
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blSWfModelMainAction.insert(dbManager, wfModelMainDto);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			// Rollback runs before the rethrow so the failed write is undone while the connection
			// is still open; close follows in finally.
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Deletes the row of the given key.
	 */
	public void delete(int modelNo) throws Exception {
		DBManager dbManager = new DBManager();
		BLSWfModelMainAction blSWfModelMainAction = new BLSWfModelMainAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blSWfModelMainAction.delete(dbManager, modelNo);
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
	public void update(SWfModelMainDto wfModelMainDto) throws Exception {
		DBManager dbManager = new DBManager();
		BLSWfModelMainAction blSWfModelMainAction = new BLSWfModelMainAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			// Commit is reached only after update returned, so whatever the action wrote is
			// committed or rolled back as one unit.
			blSWfModelMainAction.update(dbManager, wfModelMainDto);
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
	public SWfModelMainDto findByPrimaryKey(int modelNo) throws Exception {
		DBManager dbManager = new DBManager();
		BLSWfModelMainAction blSWfModelMainAction = new BLSWfModelMainAction();
		try {
			dbManager.open("undwrtDataSource");
			// The return value is evaluated before the finally block closes the connection.
			return blSWfModelMainAction.findByPrimaryKey(dbManager, modelNo);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions, one page of them.
	 */
	public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		DBManager dbManager = new DBManager();
		BLSWfModelMainAction blSWfModelMainAction = new BLSWfModelMainAction();
		try {
			dbManager.open("undwrtDataSource");
			return blSWfModelMainAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		BLSWfModelMainAction blSWfModelMainAction = new BLSWfModelMainAction();
		try {
			dbManager.open("undwrtDataSource");
			return blSWfModelMainAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
