package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLPrpDrenewalTraceAction;
import com.sylarix.undwrt.dto.domain.PrpDrenewalTraceDto;

/**
 * Facade of PrpDrenewalTrace: each method opens a connection on undwrtDataSource, runs the BLPrpDrenewalTraceAction
 * (the writing ones in a transaction) and closes the connection.
 */
public class BLPrpDrenewalTraceFacadeBase {

	/**
	 * Inserts one row.
	 */
	public void insert(PrpDrenewalTraceDto prpDrenewalTraceDto) throws Exception {
		DBManager dbManager = new DBManager();
		BLPrpDrenewalTraceAction blPrpDrenewalTraceAction = new BLPrpDrenewalTraceAction();
		try {
			dbManager.open("undwrtDataSource");
			// The transaction begins after the connection opens. Any exception rolls it back and
			// is rethrown unchanged, and the connection closes in every case.
			dbManager.beginTransaction();
			blPrpDrenewalTraceAction.insert(dbManager, prpDrenewalTraceDto);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}
}
