package com.sylarix.newClaim.bl.facade;

import com.sylarix.newClaim.bl.action.domain.BLPrplrecoveryadjustmentAction;
import com.sylarix.newClaim.dto.domain.PrplrecoveryadjustmentDto;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Facade of the table Prplrecoveryadjustment: opens a connection on undwrtDataSource and runs the
 * action.
 */
public class BLPrplrecoveryadjustmentFacade {
	/**
	 * Finds the Prplrecoveryadjustment row of the given key; null when there is none.
	 */
	public PrplrecoveryadjustmentDto findByPrimaryKey(String recoveryno) throws Exception {
		DBManager dbManager = new DBManager();
		BLPrplrecoveryadjustmentAction blPrplrecoveryadjustmentAction = new BLPrplrecoveryadjustmentAction();
		try {
			// The connection lives only for this call. close runs in finally, also when open or
			// the action throws. The result is null when no row has that recoveryno.
			dbManager.open("undwrtDataSource");
			return blPrplrecoveryadjustmentAction.findByPrimaryKey(dbManager, recoveryno);
		} finally {
			dbManager.close();
		}
	}
}
