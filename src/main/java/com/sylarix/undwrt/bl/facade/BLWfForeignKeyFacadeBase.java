package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLWfForeignKeyAction;
import com.sylarix.undwrt.dto.domain.WfForeignKeyDto;

import java.util.Collection;

/**
 * Facade of WfForeignKey: each method opens a connection on undwrtDataSource, runs the BLWfForeignKeyAction
 * (the writing ones in a transaction) and closes the connection.
 */
public class BLWfForeignKeyFacadeBase {

	/**
	 * Inserts one row.
	 */
	public void insert(WfForeignKeyDto wfForeignKeyDto) throws Exception {
		// Each call builds its own DBManager and action, so no connection or transaction is shared
		// between two facade calls.
		DBManager dbManager = new DBManager();
		BLWfForeignKeyAction blWfForeignKeyAction = new BLWfForeignKeyAction();
		try {
			dbManager.open("undwrtDataSource");
			// The transaction begins only after the connection is open, and it wraps the insert
			// and the commit.
			dbManager.beginTransaction();
			blWfForeignKeyAction.insert(dbManager, wfForeignKeyDto);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			// Any Exception from opening, beginning, the insert or the commit ends here. The
			// rollback undoes the partial write, and the same exception is rethrown unchanged.
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			// This runs after a commit, after a rollback and after a rethrow, so the connection is
			// closed on every path.
			dbManager.close();
		}
	}

	/**
	 * Deletes the row of the given key.
	 */
	public void delete(String tableName, String columnName) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfForeignKeyAction blWfForeignKeyAction = new BLWfForeignKeyAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			// The key is tableName plus columnName, passed on as given.
			blWfForeignKeyAction.delete(dbManager, tableName, columnName);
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
	public void update(WfForeignKeyDto wfForeignKeyDto) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfForeignKeyAction blWfForeignKeyAction = new BLWfForeignKeyAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blWfForeignKeyAction.update(dbManager, wfForeignKeyDto);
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
	public WfForeignKeyDto findByPrimaryKey(String tableName, String columnName) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfForeignKeyAction blWfForeignKeyAction = new BLWfForeignKeyAction();
		try {
			// Reads open no transaction. The result is taken before finally closes the connection.
			dbManager.open("undwrtDataSource");
			return blWfForeignKeyAction.findByPrimaryKey(dbManager, tableName, columnName);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions, one page of them.
	 */
	public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfForeignKeyAction blWfForeignKeyAction = new BLWfForeignKeyAction();
		try {
			dbManager.open("undwrtDataSource");
			// pageNo and rowsPerPage go to the action unchecked.
			return blWfForeignKeyAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfForeignKeyAction blWfForeignKeyAction = new BLWfForeignKeyAction();
		try {
			dbManager.open("undwrtDataSource");
			return blWfForeignKeyAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
