package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLPrpLhandleTaskAction;
import com.sylarix.undwrt.dto.domain.PrpLhandleTaskDto;

/**
 * Facade of PrpLhandleTask: each method opens a connection on undwrtDataSource, runs the BLPrpLhandleTaskAction
 * (the writing ones in a transaction) and closes the connection.
 */
public class BLPrpLhandleTaskFacadeBase {

	/**
	 * Inserts one row.
	 */
	public void insert(PrpLhandleTaskDto prpLhandleTaskDto) throws Exception {
		DBManager dbManager = new DBManager();
		BLPrpLhandleTaskAction blPrpLhandleTaskAction = new BLPrpLhandleTaskAction();
		try {
			dbManager.open("undwrtDataSource");
			// Insert and delete follow the same order: begin after open, roll back and rethrow on
			// any exception, close in finally.
			dbManager.beginTransaction();
			blPrpLhandleTaskAction.insert(dbManager, prpLhandleTaskDto);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Deletes the row of the given key.
	 */
	public void delete(String registNo, String nodeType, String lossItemCode) throws Exception {
		DBManager dbManager = new DBManager();
		BLPrpLhandleTaskAction blPrpLhandleTaskAction = new BLPrpLhandleTaskAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blPrpLhandleTaskAction.delete(dbManager, registNo, nodeType, lossItemCode);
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
	public PrpLhandleTaskDto findByPrimaryKey(String registNo, String nodeType, String lossItemCode) throws Exception {
		DBManager dbManager = new DBManager();
		BLPrpLhandleTaskAction blPrpLhandleTaskAction = new BLPrpLhandleTaskAction();
		try {
			dbManager.open("undwrtDataSource");
			// Reads run without a transaction; the key is registNo, nodeType and lossItemCode
			// taken together.
			return blPrpLhandleTaskAction.findByPrimaryKey(dbManager, registNo, nodeType, lossItemCode);
		} finally {
			dbManager.close();
		}
	}
}
