package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLWfFlowMainAction;
import com.sylarix.undwrt.dto.domain.WfFlowMainDto;

import java.util.Collection;

/**
 * Facade of WfFlowMain: each method opens a connection on undwrtDataSource, runs the BLWfFlowMainAction
 * (the writing ones in a transaction) and closes the connection.
 */
public class BLWfFlowMainFacadeBase {

	/**
	 * Inserts one row.
	 */
	public void insert(WfFlowMainDto wfFlowMainDto) throws Exception {
		// Each call makes its own DBManager, so a caller writing several rows through this facade
		// gets a separate commit for each.
		DBManager dbManager = new DBManager();
		BLWfFlowMainAction blWfFlowMainAction = new BLWfFlowMainAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blWfFlowMainAction.insert(dbManager, wfFlowMainDto);
			// Not reached when the action throws.
			dbManager.commitTransaction();
		} catch (Exception exception) {
			// Rollback runs before the exception is rethrown as caught.
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			// The connection is closed after commit or rollback alike.
			dbManager.close();
		}
	}

	/**
	 * Updates the row of the given DTO's key.
	 */
	public void update(WfFlowMainDto wfFlowMainDto) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfFlowMainAction blWfFlowMainAction = new BLWfFlowMainAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blWfFlowMainAction.update(dbManager, wfFlowMainDto);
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
		BLWfFlowMainAction blWfFlowMainAction = new BLWfFlowMainAction();
		try {
			dbManager.open("undwrtDataSource");
			// No transaction here; the page is returned after the finally block closes the
			// connection.
			return blWfFlowMainAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfFlowMainAction blWfFlowMainAction = new BLWfFlowMainAction();
		try {
			dbManager.open("undwrtDataSource");
			// The conditions string passes to the action as given.
			return blWfFlowMainAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
