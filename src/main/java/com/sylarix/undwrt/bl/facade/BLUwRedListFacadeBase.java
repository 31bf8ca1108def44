package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLUwRedListAction;
import com.sylarix.undwrt.dto.domain.UwRedListDto;

import java.util.Collection;

/**
 * Facade of UwRedList: each method opens a connection on undwrtDataSource, runs the BLUwRedListAction
 * (the writing ones in a transaction) and closes the connection.
 */
public class BLUwRedListFacadeBase {

	/**
	 * Inserts one row.
	 */
	public void insert(UwRedListDto uwRedListDto) throws Exception {
		// A new manager each call, so no transaction spans two facade calls.
		DBManager dbManager = new DBManager();
		BLUwRedListAction blUwRedListAction = new BLUwRedListAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blUwRedListAction.insert(dbManager, uwRedListDto);
			// Skipped when the action throws, leaving the rollback below to undo its work.
			dbManager.commitTransaction();
		} catch (Exception exception) {
			// The same exception is rethrown after the rollback, not wrapped.
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			// Closes on both paths; the rollback, when taken, comes before this.
			dbManager.close();
		}
	}

	/**
	 * Deletes the row of the given key.
	 */
	public void delete(int redlistNo) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwRedListAction blUwRedListAction = new BLUwRedListAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			// The key is the single int redlistNo.
			blUwRedListAction.delete(dbManager, redlistNo);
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
	public void update(UwRedListDto uwRedListDto) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwRedListAction blUwRedListAction = new BLUwRedListAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blUwRedListAction.update(dbManager, uwRedListDto);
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
	public UwRedListDto findByPrimaryKey(int redlistNo) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwRedListAction blUwRedListAction = new BLUwRedListAction();
		try {
			dbManager.open("undwrtDataSource");
			// Read without a transaction. Java takes the return value before the finally block
			// runs, so the connection is closed by the time the caller has the result.
			return blUwRedListAction.findByPrimaryKey(dbManager, redlistNo);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions, one page of them.
	 */
	public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwRedListAction blUwRedListAction = new BLUwRedListAction();
		try {
			dbManager.open("undwrtDataSource");
			// pageNo and rowsPerPage go to the action as given.
			return blUwRedListAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwRedListAction blUwRedListAction = new BLUwRedListAction();
		try {
			dbManager.open("undwrtDataSource");
			return blUwRedListAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
