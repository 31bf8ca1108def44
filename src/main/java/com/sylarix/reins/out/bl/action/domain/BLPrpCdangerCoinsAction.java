package com.sylarix.reins.out.bl.action.domain;

import com.sylarix.reins.out.dto.domain.PrpCdangerCoinsDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerCoins;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business actions on PrpCdangerCoins (the coinsurance shares of a policy's danger units), each on the
 * caller's DBManager.
 */
public class BLPrpCdangerCoinsAction {

	/**
	 * The rows that meet the conditions (PrpCdangerCoinsDto); blank conditions find them all.
	 */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		// Whitespace-only counts as blank, and null conditions throw on trim. "1=1" holds for
		// every row, so the DB call never gets an empty condition.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		return new DBPrpCdangerCoins(dbManager).findByConditions(conditions);
	}

	/**
	 * Inserts one row.
	 */
	public void insert(DBManager dbManager, PrpCdangerCoinsDto prpCdangerCoinsDto) throws Exception {
		// Nothing is committed here: the insert stays in whatever transaction the caller's manager
		// has open.
		new DBPrpCdangerCoins(dbManager).insert(prpCdangerCoinsDto);
	}
}
