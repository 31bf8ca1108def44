package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLWfFlowMainHisAction;
import com.sylarix.undwrt.dto.domain.WfFlowMainHisDto;

import java.util.Collection;

/**
 * Facade of WfFlowMainHis: each method opens a connection on undwrtDataSource, runs the BLWfFlowMainHisAction
 * (the writing ones in a transaction) and closes the connection.
 */
public class BLWfFlowMainHisFacadeBase {

	/**
	 * Inserts one row.
	 */
	public void insert(WfFlowMainHisDto wfFlowMainHisDto) throws Exception {
		// A new DBManager per call; no transaction ever spans two calls.
		DBManager dbManager = new DBManager();
		BLWfFlowMainHisAction blWfFlowMainHisAction = new BLWfFlowMainHisAction();
		try {
			dbManager.open("undwrtDataSource");
			// Started before the action so its writes can be undone together.
			dbManager.beginTransaction();
			blWfFlowMainHisAction.insert(dbManager, wfFlowMainHisDto);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			// Undoes the action's writes, then rethrows the original exception to the caller.
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			// Runs on success and failure, after the commit or rollback.
			dbManager.close();
		}
	}

	/**
	 * Updates the row of the given DTO's key.
	 */
	public void update(WfFlowMainHisDto wfFlowMainHisDto) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfFlowMainHisAction blWfFlowMainHisAction = new BLWfFlowMainHisAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blWfFlowMainHisAction.update(dbManager, wfFlowMainHisDto);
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
		BLWfFlowMainHisAction blWfFlowMainHisAction = new BLWfFlowMainHisAction();
		try {
			dbManager.open("undwrtDataSource");
			// Read without a transaction; Java evaluates the return value before this finally
			// block closes the connection.
			return blWfFlowMainHisAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfFlowMainHisAction blWfFlowMainHisAction = new BLWfFlowMainHisAction();
		try {
			dbManager.open("undwrtDataSource");
			// conditions reaches the action unchanged.
			return blWfFlowMainHisAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
