package com.sylarix.undwrt.bl.facade;

import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Reads the reinsurance trial rows (PrpCreinsTrial) for the underwriting screens.
 */
public class BLPrpCReinsTrialFacade {

	/**
	 * Finds the PrpCreinsTrial rows that meet the conditions.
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
			return new DBPrpCreinsTrial(dbManager).findByConditions(conditions);
		} finally {
			dbManager.close();
		}
	}
}
