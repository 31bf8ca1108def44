package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLUwStolenCarAction;
import com.sylarix.undwrt.dto.domain.UwStolenCarDto;

import java.util.Collection;

/**
 * Facade of UwStolenCar: each method opens a connection on undwrtDataSource, runs the BLUwStolenCarAction
 * (the writing ones in a transaction) and closes the connection.
 */
public class BLUwStolenCarFacadeBase {

	/**
	 * Inserts one row.
	 */
	public void insert(UwStolenCarDto uwStolenCarDto) throws Exception {
		// One DBManager per call, so every write here commits on its own and a later failure
		// elsewhere cannot undo it.
		DBManager dbManager = new DBManager();
		BLUwStolenCarAction blUwStolenCarAction = new BLUwStolenCarAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blUwStolenCarAction.insert(dbManager, uwStolenCarDto);
			// A throw from the action never reaches this line; control goes to the rollback.
			dbManager.commitTransaction();
		} catch (Exception exception) {
			// Rolls back, then rethrows the caught exception so the failure still reaches the
			// caller.
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			// Always closes, after the commit or after the rollback.
			dbManager.close();
		}
	}

	/**
	 * Deletes the row of the given key.
	 */
	public void delete(int stolenCarNo) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwStolenCarAction blUwStolenCarAction = new BLUwStolenCarAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			// The key is the single int stolenCarNo.
			blUwStolenCarAction.delete(dbManager, stolenCarNo);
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
	public void update(UwStolenCarDto uwStolenCarDto) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwStolenCarAction blUwStolenCarAction = new BLUwStolenCarAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blUwStolenCarAction.update(dbManager, uwStolenCarDto);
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
	public UwStolenCarDto findByPrimaryKey(int stolenCarNo) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwStolenCarAction blUwStolenCarAction = new BLUwStolenCarAction();
		try {
			dbManager.open("undwrtDataSource");
			// Lookups run without beginTransaction; the result is evaluated first, then the
			// finally block closes the connection.
			return blUwStolenCarAction.findByPrimaryKey(dbManager, stolenCarNo);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions, one page of them.
	 */
	public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwStolenCarAction blUwStolenCarAction = new BLUwStolenCarAction();
		try {
			dbManager.open("undwrtDataSource");
			// Both paging values are passed through as given.
			return blUwStolenCarAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwStolenCarAction blUwStolenCarAction = new BLUwStolenCarAction();
		try {
			dbManager.open("undwrtDataSource");
			return blUwStolenCarAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
