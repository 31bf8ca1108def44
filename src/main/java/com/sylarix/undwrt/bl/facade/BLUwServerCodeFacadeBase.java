package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLUwServerCodeAction;
import com.sylarix.undwrt.dto.domain.UwServerCodeDto;

import java.util.Collection;

/**
 * Facade of UwServerCode: each method opens a connection on undwrtDataSource, runs the BLUwServerCodeAction
 * (the writing ones in a transaction) and closes the connection.
 */
public class BLUwServerCodeFacadeBase {

	/**
	 * Inserts one row.
	 */
	public void insert(UwServerCodeDto uwServerCodeDto) throws Exception {
		// Each call builds its own DBManager and action; two calls never share either, nor a
		// transaction.
		DBManager dbManager = new DBManager();
		BLUwServerCodeAction blUwServerCodeAction = new BLUwServerCodeAction();
		try {
			dbManager.open("undwrtDataSource");
			// The action's writes fall inside this transaction, so a failure part way is rolled
			// back as a whole.
			dbManager.beginTransaction();
			blUwServerCodeAction.insert(dbManager, uwServerCodeDto);
			// Only reached when the action threw nothing.
			dbManager.commitTransaction();
		} catch (Exception exception) {
			// Undo, then rethrow the exception as it was caught.
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			// The connection is released on success and on failure.
			dbManager.close();
		}
	}

	/**
	 * Deletes the row of the given key.
	 */
	public void delete(String comCode, String dBType) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwServerCodeAction blUwServerCodeAction = new BLUwServerCodeAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			// The key is two Strings, comCode then dBType, in that order.
			blUwServerCodeAction.delete(dbManager, comCode, dBType);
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
	public void update(UwServerCodeDto uwServerCodeDto) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwServerCodeAction blUwServerCodeAction = new BLUwServerCodeAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blUwServerCodeAction.update(dbManager, uwServerCodeDto);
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
	public UwServerCodeDto findByPrimaryKey(String comCode, String dBType) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwServerCodeAction blUwServerCodeAction = new BLUwServerCodeAction();
		try {
			dbManager.open("undwrtDataSource");
			// No transaction for the lookup; the result is returned after the finally block has
			// closed the connection.
			return blUwServerCodeAction.findByPrimaryKey(dbManager, comCode, dBType);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions, one page of them.
	 */
	public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwServerCodeAction blUwServerCodeAction = new BLUwServerCodeAction();
		try {
			dbManager.open("undwrtDataSource");
			return blUwServerCodeAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwServerCodeAction blUwServerCodeAction = new BLUwServerCodeAction();
		try {
			dbManager.open("undwrtDataSource");
			// The conditions string goes to the action unchanged.
			return blUwServerCodeAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
