package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLUwGroupAction;
import com.sylarix.undwrt.dto.domain.UwGroupDto;

import java.util.Collection;

/**
 * Facade of UwGroup: each method opens a connection on undwrtDataSource, runs the BLUwGroupAction
 * (the writing ones in a transaction) and closes the connection.
 */
public class BLUwGroupFacadeBase {

	/**
	 * Inserts one row.
	 */
	public void insert(UwGroupDto uwgroupDto) throws Exception {
		// Manager and action are per-call locals, so each write has its own connection and
		// transaction.
		DBManager dbManager = new DBManager();
		BLUwGroupAction blUwGroupAction = new BLUwGroupAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blUwGroupAction.insert(dbManager, uwgroupDto);
			// Commit is reached only when the insert did not throw; an exception goes to the
			// rollback instead.
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			// The same exception is rethrown after the rollback, so callers see the action's own
			// failure.
			throw exception;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Deletes the row of the given key.
	 */
	public void delete(int groupNo, String comCode, String riskCode) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwGroupAction blUwGroupAction = new BLUwGroupAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			// Key order here is groupNo, comCode, riskCode, with comCode before riskCode; both are
			// Strings, so a swap is not caught by the compiler.
			blUwGroupAction.delete(dbManager, groupNo, comCode, riskCode);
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
	public void update(UwGroupDto uwgroupDto) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwGroupAction blUwGroupAction = new BLUwGroupAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blUwGroupAction.update(dbManager, uwgroupDto);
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
	public UwGroupDto findByPrimaryKey(int groupNo, String comCode, String riskCode) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwGroupAction blUwGroupAction = new BLUwGroupAction();
		try {
			dbManager.open("undwrtDataSource");
			// Same key order as delete; the value is computed before finally closes the
			// connection.
			return blUwGroupAction.findByPrimaryKey(dbManager, groupNo, comCode, riskCode);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions, one page of them.
	 */
	public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwGroupAction blUwGroupAction = new BLUwGroupAction();
		try {
			dbManager.open("undwrtDataSource");
			return blUwGroupAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwGroupAction blUwGroupAction = new BLUwGroupAction();
		try {
			dbManager.open("undwrtDataSource");
			return blUwGroupAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
