package com.sylarix.claim.bl.action.domain;

import com.sylarix.claim.dto.domain.PrpLclaimDto;
import com.sylarix.claim.resource.dtofactory.domain.DBPrpLclaim;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Business logic of the table PrpLclaim.
 */
public class BLPrpLclaimAction {
	/**
	 * Finds the PrpLclaim row of the given key; null when there is none.
	 */
	public PrpLclaimDto findByPrimaryKey(DBManager dbManager, String claimNo) throws Exception {
		DBPrpLclaim dbPrpLclaim = new DBPrpLclaim(dbManager);
		// Runs on the caller's connection, which the caller opens and closes.
		return dbPrpLclaim.findByPrimaryKey(claimNo);
	}
}
