package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLUwBlackListAction;
import com.sylarix.undwrt.dto.domain.UwBlackListDto;

import java.util.Collection;

/**
 * Facade of UwBlackList: each method opens a connection on undwrtDataSource, runs the BLUwBlackListAction
 * (the writing ones in a transaction) and closes the connection.
 */
public class BLUwBlackListFacadeBase {

	/**
	 * Inserts one row.
	 */
	public void insert(UwBlackListDto uwBlackListDto) throws Exception {
		// Manager and action are created per call, so each call has its own connection and
		// transaction and no state is kept between calls.
		DBManager dbManager = new DBManager();
		BLUwBlackListAction blUwBlackListAction = new BLUwBlackListAction();
		try {
			// The connection is opened before the transaction begins; if open throws, close still
			// runs in finally.
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blUwBlackListAction.insert(dbManager, uwBlackListDto);
			// Commit is reached only when the insert returned normally; any exception goes to the
			// rollback.
			dbManager.commitTransaction();
		} catch (Exception exception) {
			// Rollback comes before the rethrow, while the connection is still open; close runs
			// afterwards in finally.
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Deletes the row of the given key.
	 */
	public void delete(int blacklistNo) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwBlackListAction blUwBlackListAction = new BLUwBlackListAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blUwBlackListAction.delete(dbManager, blacklistNo);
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
	public void update(UwBlackListDto uwBlackListDto) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwBlackListAction blUwBlackListAction = new BLUwBlackListAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blUwBlackListAction.update(dbManager, uwBlackListDto);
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
	public UwBlackListDto findByPrimaryKey(int blacklistNo) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwBlackListAction blUwBlackListAction = new BLUwBlackListAction();
		try {
			dbManager.open("undwrtDataSource");
			// Read without a transaction; the result is computed before the finally block closes
			// the connection.
			return blUwBlackListAction.findByPrimaryKey(dbManager, blacklistNo);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions, one page of them.
	 */
	public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwBlackListAction blUwBlackListAction = new BLUwBlackListAction();
		try {
			dbManager.open("undwrtDataSource");
			return blUwBlackListAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwBlackListAction blUwBlackListAction = new BLUwBlackListAction();
		try {
			dbManager.open("undwrtDataSource");
			return blUwBlackListAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
