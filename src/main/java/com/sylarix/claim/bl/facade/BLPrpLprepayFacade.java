package com.sylarix.claim.bl.facade;

import com.sylarix.claim.bl.action.domain.BLPrpLprepayAction;
import com.sylarix.claim.dto.domain.PrpLprepayDto;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Facade of the table PrpLprepay: opens a connection on undwrtDataSource and runs the action.
 */
public class BLPrpLprepayFacade {
	/**
	 * Finds the PrpLprepay row of the given key; null when there is none.
	 */
	public PrpLprepayDto findByPrimaryKey(String preCompensateNo) throws Exception {
		// One connection per call with no transaction. Finally closes it whether the lookup
		// returns or throws.
		DBManager dbManager = new DBManager();
		BLPrpLprepayAction blPrpLprepayAction = new BLPrpLprepayAction();
		try {
			dbManager.open("undwrtDataSource");
			// The row is read before close runs, so the DTO must not need the connection
			// afterwards.
			return blPrpLprepayAction.findByPrimaryKey(dbManager, preCompensateNo);
		} finally {
			dbManager.close();
		}
	}
}
