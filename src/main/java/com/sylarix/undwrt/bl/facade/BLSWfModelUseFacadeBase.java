package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLSWfModelUseAction;
import com.sylarix.undwrt.dto.domain.SWfModelUseDto;

import java.util.Collection;

/**
 * Facade of SWfModelUse: each method opens a connection on undwrtDataSource, runs the BLSWfModelUseAction
 * (the writing ones in a transaction) and closes the connection.
 */
public class BLSWfModelUseFacadeBase {

	/**
	 * Inserts one row.
	 */
	public void insert(SWfModelUseDto wfModelUseDto) throws Exception {
		// A new manager per call gives each insert its own connection and its own transaction.
		DBManager dbManager = new DBManager();
		BLSWfModelUseAction blSWfModelUseAction = new BLSWfModelUseAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blSWfModelUseAction.insert(dbManager, wfModelUseDto);
			// Reached only when the insert did not throw; an exception skips the commit and goes
			// to the rollback.
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			// The same exception object is rethrown after the rollback, so callers get the
			// action's failure unchanged.
			throw exception;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Deletes the row of the given key.
	 */
	public void delete(int modelNo, String riskCode, String comCode) throws Exception {
		DBManager dbManager = new DBManager();
		BLSWfModelUseAction blSWfModelUseAction = new BLSWfModelUseAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			// The key goes to the action in the order modelNo, riskCode, comCode; riskCode and
			// comCode are both Strings, so swapping them still compiles.
			blSWfModelUseAction.delete(dbManager, modelNo, riskCode, comCode);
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
	public void update(SWfModelUseDto wfModelUseDto) throws Exception {
		DBManager dbManager = new DBManager();
		BLSWfModelUseAction blSWfModelUseAction = new BLSWfModelUseAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blSWfModelUseAction.update(dbManager, wfModelUseDto);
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
	public SWfModelUseDto findByPrimaryKey(int modelNo, String riskCode, String comCode) throws Exception {
		DBManager dbManager = new DBManager();
		BLSWfModelUseAction blSWfModelUseAction = new BLSWfModelUseAction();
		try {
			dbManager.open("undwrtDataSource");
			// Same key order as delete; the value is computed before the connection is closed in
			// finally.
			return blSWfModelUseAction.findByPrimaryKey(dbManager, modelNo, riskCode, comCode);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions, one page of them.
	 */
	public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		DBManager dbManager = new DBManager();
		BLSWfModelUseAction blSWfModelUseAction = new BLSWfModelUseAction();
		try {
			dbManager.open("undwrtDataSource");
			return blSWfModelUseAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		BLSWfModelUseAction blSWfModelUseAction = new BLSWfModelUseAction();
		try {
			dbManager.open("undwrtDataSource");
			return blSWfModelUseAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
