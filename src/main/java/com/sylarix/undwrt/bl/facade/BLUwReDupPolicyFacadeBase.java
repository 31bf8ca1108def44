package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLUwReDupPolicyAction;
import com.sylarix.undwrt.dto.domain.UwReDupPolicyDto;

import java.util.Collection;

/**
 * Facade of UwReDupPolicy: each method opens a connection on undwrtDataSource, runs the BLUwReDupPolicyAction
 * (the writing ones in a transaction) and closes the connection.
 */
public class BLUwReDupPolicyFacadeBase {

	/**
	 * Inserts one row.
	 */
	public void insert(UwReDupPolicyDto uwReDupPolicyDto) throws Exception {
		// One DBManager per call: a caller that writes several rows through this facade gets one
		// transaction per row, not one for all.
		DBManager dbManager = new DBManager();
		BLUwReDupPolicyAction blUwReDupPolicyAction = new BLUwReDupPolicyAction();
		try {
			dbManager.open("undwrtDataSource");
			// Begun before the action, so everything it writes commits or rolls back as one.
			dbManager.beginTransaction();
			blUwReDupPolicyAction.insert(dbManager, uwReDupPolicyDto);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			// Rollback first, then rethrow; the caller gets the exception that caused the failure.
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			// Runs last on every path, so the connection is closed even when the rollback path is
			// taken.
			dbManager.close();
		}
	}

	/**
	 * Deletes the row of the given key.
	 */
	public void delete(int reDupID, String policyNo) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwReDupPolicyAction blUwReDupPolicyAction = new BLUwReDupPolicyAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			// The key pairs an int reDupID with a String policyNo, passed in that order.
			blUwReDupPolicyAction.delete(dbManager, reDupID, policyNo);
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
	public void update(UwReDupPolicyDto uwReDupPolicyDto) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwReDupPolicyAction blUwReDupPolicyAction = new BLUwReDupPolicyAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blUwReDupPolicyAction.update(dbManager, uwReDupPolicyDto);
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
	public UwReDupPolicyDto findByPrimaryKey(int reDupID, String policyNo) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwReDupPolicyAction blUwReDupPolicyAction = new BLUwReDupPolicyAction();
		try {
			dbManager.open("undwrtDataSource");
			// No transaction here; the value is returned after the connection has been closed by
			// the finally block.
			return blUwReDupPolicyAction.findByPrimaryKey(dbManager, reDupID, policyNo);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions, one page of them.
	 */
	public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwReDupPolicyAction blUwReDupPolicyAction = new BLUwReDupPolicyAction();
		try {
			dbManager.open("undwrtDataSource");
			return blUwReDupPolicyAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwReDupPolicyAction blUwReDupPolicyAction = new BLUwReDupPolicyAction();
		try {
			dbManager.open("undwrtDataSource");
			return blUwReDupPolicyAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
