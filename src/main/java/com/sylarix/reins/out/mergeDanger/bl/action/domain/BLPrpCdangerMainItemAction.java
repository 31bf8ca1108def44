package com.sylarix.reins.out.mergeDanger.bl.action.domain;

import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainItemDto;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMainItem;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business actions on PrpCdangerMainItem (the items of a merged danger unit), each on the caller's
 * DBManager.
 */
public class BLPrpCdangerMainItemAction {

	/**
	 * The rows that meet the conditions (PrpCdangerMainItemDto); blank conditions find them all.
	 */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		// A null conditions string throws NullPointerException here. An empty or all-whitespace
		// one becomes "1=1", which every row meets, so all rows come back.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		return new DBPrpCdangerMainItem(dbManager).findByConditions(conditions);
	}

	/**
	 * Updates the row of the DTO's key with one row.
	 */
	public void update(DBManager dbManager, PrpCdangerMainItemDto prpCdangerMainItemDto) throws Exception {
		// Begins and commits nothing itself, so any transaction belongs to the caller.
		new DBPrpCdangerMainItem(dbManager).update(prpCdangerMainItemDto);
	}
}
