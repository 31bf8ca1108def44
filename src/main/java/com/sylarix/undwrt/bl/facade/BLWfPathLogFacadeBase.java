package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLWfPathLogAction;
import com.sylarix.undwrt.dto.domain.WfPathLogDto;

import java.util.Collection;

/**
 * Facade of WfPathLog: each method opens a connection on undwrtDataSource, runs the BLWfPathLogAction
 * (the writing ones in a transaction) and closes the connection.
 */
public class BLWfPathLogFacadeBase {

	/**
	 * Inserts one row.
	 */
	public void insert(WfPathLogDto dto) throws Exception {
		// Each call opens its own connection, so separate calls never share a transaction.
		DBManager dbManager = new DBManager();
		BLWfPathLogAction blWfPathLogAction = new BLWfPathLogAction();
		try {
			dbManager.open("undwrtDataSource");
			// Begun after open, so the insert and the commit run in one transaction.
			dbManager.beginTransaction();
			blWfPathLogAction.insert(dbManager, dto);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			// Any Exception rolls the write back, and the original exception is rethrown.
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			// The connection is closed after commit, rollback or rethrow.
			dbManager.close();
		}
	}

	/**
	 * Updates the row of the given DTO's key.
	 */
	public void update(WfPathLogDto dto) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfPathLogAction blWfPathLogAction = new BLWfPathLogAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blWfPathLogAction.update(dbManager, dto);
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
		BLWfPathLogAction blWfPathLogAction = new BLWfPathLogAction();
		try {
			// Reads run without a transaction; pageNo and rowsPerPage pass through unchecked.
			dbManager.open("undwrtDataSource");
			return blWfPathLogAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfPathLogAction blWfPathLogAction = new BLWfPathLogAction();
		try {
			dbManager.open("undwrtDataSource");
			return blWfPathLogAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
