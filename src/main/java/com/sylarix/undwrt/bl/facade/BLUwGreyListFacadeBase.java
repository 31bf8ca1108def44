package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLUwGreyListAction;
import com.sylarix.undwrt.dto.domain.UwGreyListDto;

import java.util.Collection;

/**
 * Facade of UwGreyList: each method opens a connection on undwrtDataSource, runs the BLUwGreyListAction
 * (the writing ones in a transaction) and closes the connection.
 */
public class BLUwGreyListFacadeBase {

	/**
	 * Inserts one row.
	 */
	public void insert(UwGreyListDto uwGreyListDto) throws Exception {
		// A new manager per call gives each write its own connection and transaction; nothing is
		// shared between calls.
		DBManager dbManager = new DBManager();
		BLUwGreyListAction blUwGreyListAction = new BLUwGreyListAction();
		try {
			// The connection must be open before beginTransaction; if opening throws, the finally
			// block still calls close.
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blUwGreyListAction.insert(dbManager, uwGreyListDto);
			// Commit runs only after the insert returned normally; any exception goes to the
			// rollback.
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			// The original exception is rethrown after the rollback, so callers see the action's
			// failure rather than a wrapped one.
			throw exception;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Deletes the row of the given key.
	 */
	public void delete(int greyListNo) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwGreyListAction blUwGreyListAction = new BLUwGreyListAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blUwGreyListAction.delete(dbManager, greyListNo);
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
	public void update(UwGreyListDto uwGreyListDto) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwGreyListAction blUwGreyListAction = new BLUwGreyListAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blUwGreyListAction.update(dbManager, uwGreyListDto);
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
	public UwGreyListDto findByPrimaryKey(int greyListNo) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwGreyListAction blUwGreyListAction = new BLUwGreyListAction();
		try {
			dbManager.open("undwrtDataSource");
			// Read without a transaction; the result is computed before the finally block closes
			// the connection.
			return blUwGreyListAction.findByPrimaryKey(dbManager, greyListNo);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions, one page of them.
	 */
	public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwGreyListAction blUwGreyListAction = new BLUwGreyListAction();
		try {
			dbManager.open("undwrtDataSource");
			return blUwGreyListAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwGreyListAction blUwGreyListAction = new BLUwGreyListAction();
		try {
			dbManager.open("undwrtDataSource");
			return blUwGreyListAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
