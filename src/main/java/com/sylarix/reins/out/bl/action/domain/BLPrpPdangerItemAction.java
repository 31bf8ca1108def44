package com.sylarix.reins.out.bl.action.domain;

import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerItem;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business actions on PrpPdangerItem (the items of an endorsement's danger units), each on the
 * caller's DBManager.
 */
public class BLPrpPdangerItemAction {

	/**
	 * The rows that meet the conditions (PrpPdangerItemDto); blank conditions find them all.
	 */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		// Whitespace-only counts as blank, and null conditions throw on trim. "1=1" holds for
		// every row.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		return new DBPrpPdangerItem(dbManager).findByConditions(conditions);
	}
}
