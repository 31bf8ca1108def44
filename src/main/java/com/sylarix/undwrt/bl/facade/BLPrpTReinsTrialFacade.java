package com.sylarix.undwrt.bl.facade;

import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinstrial;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Reads the reinsurance trial rows (PrpTreinstrial) for the underwriting screens.
 */
public class BLPrpTReinsTrialFacade {

	/**
	 * Finds the PrpTreinstrial rows that meet the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		// Blank conditions become "1=1", so every row is read; null conditions throw
		// NullPointerException.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		DBManager dbManager = new DBManager();
		try {
			dbManager.open("undwrtDataSource");
			return new DBPrpTreinstrial(dbManager).findByConditions(conditions);
		} finally {
			dbManager.close();
		}
	}
}
