package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLUwReDupAction;
import com.sylarix.undwrt.dto.domain.UwReDupDto;

import java.util.Collection;

/**
 * Facade of UwReDup: each method opens a connection on undwrtDataSource, runs the BLUwReDupAction
 * (the writing ones in a transaction) and closes the connection.
 */
public class BLUwReDupFacadeBase {

	/**
	 * Inserts one row.
	 */
	public void insert(UwReDupDto uwReDupDto) throws Exception {
		// Each call owns its DBManager, so one call's rollback never undoes another call's commit.
		DBManager dbManager = new DBManager();
		BLUwReDupAction blUwReDupAction = new BLUwReDupAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blUwReDupAction.insert(dbManager, uwReDupDto);
			// Commits only after the action returned; any exception from it jumps past this line.
			dbManager.commitTransaction();
		} catch (Exception exception) {
			// A failure anywhere in the try block rolls back, then the original exception is
			// rethrown.
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			// The connection is closed in every case, after commit or rollback.
			dbManager.close();
		}
	}

	/**
	 * Deletes the row of the given key.
	 */
	public void delete(int reDupID) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwReDupAction blUwReDupAction = new BLUwReDupAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			// The key is the single int reDupID.
			blUwReDupAction.delete(dbManager, reDupID);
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
	public void update(UwReDupDto uwReDupDto) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwReDupAction blUwReDupAction = new BLUwReDupAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blUwReDupAction.update(dbManager, uwReDupDto);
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
	public UwReDupDto findByPrimaryKey(int reDupID) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwReDupAction blUwReDupAction = new BLUwReDupAction();
		try {
			dbManager.open("undwrtDataSource");
			// Reads open no transaction. The result is held while the finally block closes the
			// connection, then returned.
			return blUwReDupAction.findByPrimaryKey(dbManager, reDupID);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions, one page of them.
	 */
	public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwReDupAction blUwReDupAction = new BLUwReDupAction();
		try {
			dbManager.open("undwrtDataSource");
			// pageNo and rowsPerPage pass through unchecked; this facade sets no range on them.
			return blUwReDupAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwReDupAction blUwReDupAction = new BLUwReDupAction();
		try {
			dbManager.open("undwrtDataSource");
			return blUwReDupAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
