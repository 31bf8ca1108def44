package com.sylarix.claim.bl.facade;

import com.sylarix.claim.bl.action.domain.BLPrpLcompensateAction;
import com.sylarix.claim.dto.domain.PrpLcompensateDto;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Facade of the table PrpLcompensate: opens a connection on undwrtDataSource and runs the action.
 */
public class BLPrpLcompensateFacade {
	/**
	 * Finds the PrpLcompensate row of the given key; null when there is none.
	 */
	public PrpLcompensateDto findByPrimaryKey(String compensateNo) throws Exception {
		// Each finder opens and closes its own connection, so two calls in a row never share one.
		DBManager dbManager = new DBManager();
		BLPrpLcompensateAction blPrpLcompensateAction = new BLPrpLcompensateAction();
		try {
			dbManager.open("undwrtDataSource");
			// The row is read before finally closes the connection.
			return blPrpLcompensateAction.findByPrimaryKey(dbManager, compensateNo);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the PrpLcompensate rows that match the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		// A fresh action and connection again. Nothing is kept from findByPrimaryKey.
		DBManager dbManager = new DBManager();
		BLPrpLcompensateAction blPrpLcompensateAction = new BLPrpLcompensateAction();
		try {
			dbManager.open("undwrtDataSource");
			// The collection is built before close runs, so it cannot rely on the connection
			// afterwards.
			return blPrpLcompensateAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
