package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLSWfConditionAction;
import com.sylarix.undwrt.dto.domain.SWfConditionDto;

import java.util.Collection;

/**
 * Facade of SWfCondition: each method opens a connection on undwrtDataSource, runs the BLSWfConditionAction
 * (the writing ones in a transaction) and closes the connection.
 */
public class BLSWfConditionFacadeBase {

	/**
	 * Inserts one row.
	 */
	public void insert(SWfConditionDto wfConditionDto) throws Exception {
		// Each call builds its own manager and action, so every call has its own connection and
		// transaction and none is shared between calls.
		DBManager dbManager = new DBManager();
		BLSWfConditionAction blSWfConditionAction = new BLSWfConditionAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blSWfConditionAction.insert(dbManager, wfConditionDto);
			// Commit is reached only when the insert returned normally; any exception skips it and
			// goes to the rollback.
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			// The caught exception itself is rethrown, so callers see the action's own failure,
			// not a wrapped one.
			throw exception;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Updates the row of the given DTO's key.
	 */
	public void update(SWfConditionDto wfConditionDto) throws Exception {
		DBManager dbManager = new DBManager();
		BLSWfConditionAction blSWfConditionAction = new BLSWfConditionAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blSWfConditionAction.update(dbManager, wfConditionDto);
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
		BLSWfConditionAction blSWfConditionAction = new BLSWfConditionAction();
		try {
			dbManager.open("undwrtDataSource");
			// Reads run without a transaction; the returned page is computed before the finally
			// block closes the connection.
			return blSWfConditionAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		BLSWfConditionAction blSWfConditionAction = new BLSWfConditionAction();
		try {
			dbManager.open("undwrtDataSource");
			return blSWfConditionAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
