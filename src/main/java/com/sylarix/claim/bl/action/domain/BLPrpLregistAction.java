package com.sylarix.claim.bl.action.domain;

import com.sylarix.claim.dto.domain.PrpLregistDto;
import com.sylarix.claim.resource.dtofactory.domain.DBPrpLregist;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Business logic of the table PrpLregist.
 */
public class BLPrpLregistAction {
	/**
	 * Finds the PrpLregist row of the given key; null when there is none.
	 */
	public PrpLregistDto findByPrimaryKey(DBManager dbManager, String registNo) throws Exception {
		// Runs on the caller's connection; the caller opens and closes it.
		DBPrpLregist dbPrpLregist = new DBPrpLregist(dbManager);
		return dbPrpLregist.findByPrimaryKey(registNo);
	}
}
