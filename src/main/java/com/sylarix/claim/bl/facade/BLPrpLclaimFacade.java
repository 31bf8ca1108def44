package com.sylarix.claim.bl.facade;

import com.sylarix.claim.bl.action.domain.BLPrpLclaimAction;
import com.sylarix.claim.dto.domain.PrpLclaimDto;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Facade of the table PrpLclaim: opens a connection on undwrtDataSource and runs the action.
 */
public class BLPrpLclaimFacade {
	/**
	 * Finds the PrpLclaim row of the given key; null when there is none.
	 */
	public PrpLclaimDto findByPrimaryKey(String claimNo) throws Exception {
		// One connection per call with no transaction. Finally closes it whether the lookup
		// returns or throws.
		DBManager dbManager = new DBManager();
		BLPrpLclaimAction blPrpLclaimAction = new BLPrpLclaimAction();
		try {
			dbManager.open("undwrtDataSource");
			// The row is read before close runs, so the DTO must not need the connection
			// afterwards.
			return blPrpLclaimAction.findByPrimaryKey(dbManager, claimNo);
		} finally {
			dbManager.close();
		}
	}
}
