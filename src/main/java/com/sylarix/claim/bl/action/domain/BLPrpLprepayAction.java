package com.sylarix.claim.bl.action.domain;

import com.sylarix.claim.dto.domain.PrpLprepayDto;
import com.sylarix.claim.resource.dtofactory.domain.DBPrpLprepay;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Business logic of the table PrpLprepay.
 */
public class BLPrpLprepayAction {
	/**
	 * Finds the PrpLprepay row of the given key; null when there is none.
	 */
	public PrpLprepayDto findByPrimaryKey(DBManager dbManager, String preCompensateNo) throws Exception {
		// Runs on the caller's connection, which the caller opens and closes.
		DBPrpLprepay dbPrpLprepay = new DBPrpLprepay(dbManager);
		return dbPrpLprepay.findByPrimaryKey(preCompensateNo);
	}
}
