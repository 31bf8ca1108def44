package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLUwNotionAction;
import com.sylarix.undwrt.dto.domain.UwNotionDto;

import java.util.Collection;

/**
 * Facade of UwNotion: each method opens a connection on undwrtDataSource, runs the BLUwNotionAction
 * (the writing ones in a transaction) and closes the connection.
 */
public class BLUwNotionFacadeBase {

	/**
	 * Inserts one row.
	 */
	public void insert(UwNotionDto uwNotionDto) throws Exception {
		// Each call makes its own DBManager, so writes made through two facade calls are never in
		// one transaction and cannot be rolled back together.
		DBManager dbManager = new DBManager();
		BLUwNotionAction blUwNotionAction = new BLUwNotionAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blUwNotionAction.insert(dbManager, uwNotionDto);
			// Reached only when the action returns normally; a throw skips the commit.
			dbManager.commitTransaction();
		} catch (Exception exception) {
			// Undoes what the action wrote, then rethrows the same exception so the caller still
			// sees the cause.
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			// Runs after the commit or the rollback, on success and on failure alike.
			dbManager.close();
		}
	}

	/**
	 * Deletes the row of the given key.
	 */
	public void delete(String flowID, int notionNo, int notionType) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwNotionAction blUwNotionAction = new BLUwNotionAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			// The key parts go to the action in the order flowID, notionNo, notionType.
			blUwNotionAction.delete(dbManager, flowID, notionNo, notionType);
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
	public void update(UwNotionDto uwNotionDto) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwNotionAction blUwNotionAction = new BLUwNotionAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blUwNotionAction.update(dbManager, uwNotionDto);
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
	public UwNotionDto findByPrimaryKey(String flowID, int notionNo, int notionType) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwNotionAction blUwNotionAction = new BLUwNotionAction();
		try {
			dbManager.open("undwrtDataSource");
			// Reads run without a transaction. The return value is taken before the finally block
			// closes the connection.
			return blUwNotionAction.findByPrimaryKey(dbManager, flowID, notionNo, notionType);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions, one page of them.
	 */
	public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwNotionAction blUwNotionAction = new BLUwNotionAction();
		try {
			dbManager.open("undwrtDataSource");
			return blUwNotionAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwNotionAction blUwNotionAction = new BLUwNotionAction();
		try {
			dbManager.open("undwrtDataSource");
			return blUwNotionAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
