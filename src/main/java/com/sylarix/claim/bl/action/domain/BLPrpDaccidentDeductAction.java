package com.sylarix.claim.bl.action.domain;

import com.sylarix.claim.resource.dtofactory.domain.DBPrpDaccidentDeduct;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business logic of the table PrpDaccidentDeduct.
 */
public class BLPrpDaccidentDeductAction {
	/**
	 * Finds the PrpDaccidentDeduct rows that match the conditions; blank conditions match every
	 * row.
	 */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		DBPrpDaccidentDeduct dbPrpDaccidentDeduct = new DBPrpDaccidentDeduct(dbManager);
		// Blank conditions become 1=1 so the where clause stays valid and matches every row; null
		// throws.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		return dbPrpDaccidentDeduct.findByConditions(conditions);
	}
}
