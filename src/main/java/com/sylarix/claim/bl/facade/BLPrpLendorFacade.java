package com.sylarix.claim.bl.facade;

import com.sylarix.claim.bl.action.domain.BLPrpLendorAction;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Facade of the table PrpLendor: opens a connection on undwrtDataSource and runs the action.
 */
public class BLPrpLendorFacade {
	/**
	 * Finds the PrpLendor rows that match the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		// The read opens its own connection with no transaction. Finally closes it on every path.
		DBManager dbManager = new DBManager();
		BLPrpLendorAction blPrpLendorAction = new BLPrpLendorAction();
		try {
			dbManager.open("undwrtDataSource");
			return blPrpLendorAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Inserts every PrpLendorDto of the collection in one transaction.
	 */
	public void insertAll(Collection collection) throws Exception {
		DBManager dbManager = new DBManager();
		BLPrpLendorAction blPrpLendorAction = new BLPrpLendorAction();
		try {
			dbManager.open("undwrtDataSource");
			// All inserts share one transaction. Any exception from open, begin, insert or commit
			// rolls back and rethrows the same exception, so none of the collection stays
			// inserted.
			dbManager.beginTransaction();
			blPrpLendorAction.insertAll(dbManager, collection);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			// Close runs only after commit or rollback has finished.
			dbManager.close();
		}
	}

	/**
	 * Deletes the PrpLendor rows that match the conditions in one transaction.
	 */
	public void deleteByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		BLPrpLendorAction blPrpLendorAction = new BLPrpLendorAction();
		try {
			dbManager.open("undwrtDataSource");
			// Same shape as insertAll: a failure part way through the delete rolls back, so no
			// partial deletion is kept.
			dbManager.beginTransaction();
			blPrpLendorAction.deleteByConditions(dbManager, conditions);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			// Closing after the rollback keeps that rollback on the connection that did the work.
			dbManager.close();
		}
	}
}
