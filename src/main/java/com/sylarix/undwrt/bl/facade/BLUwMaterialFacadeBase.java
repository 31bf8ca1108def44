package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLUwMaterialAction;
import com.sylarix.undwrt.dto.domain.UwMaterialDto;

import java.util.Collection;

/**
 * Facade of UwMaterial: each method opens a connection on undwrtDataSource, runs the BLUwMaterialAction
 * (the writing ones in a transaction) and closes the connection.
 */
public class BLUwMaterialFacadeBase {

	/**
	 * Inserts one row.
	 */
	public void insert(UwMaterialDto uwmaterialDto) throws Exception {
		// Each call builds its own manager and action, so every write has its own connection and
		// transaction and nothing is kept between calls.
		DBManager dbManager = new DBManager();
		BLUwMaterialAction blUwMaterialAction = new BLUwMaterialAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blUwMaterialAction.insert(dbManager, uwmaterialDto);
			// Commit only follows a normal return from the insert; any exception skips it and goes
			// to the rollback.
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			// The caught exception is rethrown unchanged, so callers see the action's own failure
			// after the rollback.
			throw exception;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Deletes the row of the given key.
	 */
	public void delete(String packageID, String fileName) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwMaterialAction blUwMaterialAction = new BLUwMaterialAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			// Key order is packageID then fileName; both are Strings, so passing them swapped
			// still compiles.
			blUwMaterialAction.delete(dbManager, packageID, fileName);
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
	public void update(UwMaterialDto uwmaterialDto) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwMaterialAction blUwMaterialAction = new BLUwMaterialAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blUwMaterialAction.update(dbManager, uwmaterialDto);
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
	public UwMaterialDto findByPrimaryKey(String packageID, String fileName) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwMaterialAction blUwMaterialAction = new BLUwMaterialAction();
		try {
			dbManager.open("undwrtDataSource");
			// Same key order as delete; the result is computed before the finally block closes the
			// connection.
			return blUwMaterialAction.findByPrimaryKey(dbManager, packageID, fileName);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions, one page of them.
	 */
	public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwMaterialAction blUwMaterialAction = new BLUwMaterialAction();
		try {
			dbManager.open("undwrtDataSource");
			// Reads run without a transaction; the page is built before the connection is closed.
			return blUwMaterialAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwMaterialAction blUwMaterialAction = new BLUwMaterialAction();
		try {
			dbManager.open("undwrtDataSource");
			return blUwMaterialAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
