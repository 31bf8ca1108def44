package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLSWfNodeAction;
import com.sylarix.undwrt.dto.domain.SWfNodeDto;

import java.util.Collection;

/**
 * Facade of SWfNode: each method opens a connection on undwrtDataSource, runs the BLSWfNodeAction
 * (the writing ones in a transaction) and closes the connection.
 */
public class BLSWfNodeFacadeBase {

	/**
	 * Inserts one row.
	 */
	public void insert(SWfNodeDto sWfNodeDto) throws Exception {
		// Each call has its own manager, hence its own connection and transaction; nothing is kept
		// between calls.
		DBManager dbManager = new DBManager();
		BLSWfNodeAction blSWfNodeAction = new BLSWfNodeAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blSWfNodeAction.insert(dbManager, sWfNodeDto);
			// Commit only follows a normal return from the insert; any exception goes to the
			// rollback instead.
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			// The original exception is rethrown after rollback, so callers see the action's
			// failure rather than a wrapped one.
			throw exception;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Deletes the row of the given key.
	 */
	public void delete(int modelNo, int nodeNo) throws Exception {
		DBManager dbManager = new DBManager();
		BLSWfNodeAction blSWfNodeAction = new BLSWfNodeAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			// Key order is modelNo then nodeNo; both are ints, so passing them swapped is not
			// caught by the compiler.
			blSWfNodeAction.delete(dbManager, modelNo, nodeNo);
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
	public void update(SWfNodeDto sWfNodeDto) throws Exception {
		DBManager dbManager = new DBManager();
		BLSWfNodeAction blSWfNodeAction = new BLSWfNodeAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blSWfNodeAction.update(dbManager, sWfNodeDto);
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
	public SWfNodeDto findByPrimaryKey(int modelNo, int nodeNo) throws Exception {
		DBManager dbManager = new DBManager();
		BLSWfNodeAction blSWfNodeAction = new BLSWfNodeAction();
		try {
			dbManager.open("undwrtDataSource");
			// Read without a transaction; the result is computed before finally closes the
			// connection.
			return blSWfNodeAction.findByPrimaryKey(dbManager, modelNo, nodeNo);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions, one page of them.
	 */
	public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		DBManager dbManager = new DBManager();
		BLSWfNodeAction blSWfNodeAction = new BLSWfNodeAction();
		try {
			dbManager.open("undwrtDataSource");
			return blSWfNodeAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		BLSWfNodeAction blSWfNodeAction = new BLSWfNodeAction();
		try {
			dbManager.open("undwrtDataSource");
			return blSWfNodeAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
