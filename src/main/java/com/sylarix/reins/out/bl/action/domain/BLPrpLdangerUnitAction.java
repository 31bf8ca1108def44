package com.sylarix.reins.out.bl.action.domain;

import com.sylarix.reins.out.dto.domain.PrpLdangerUnitDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpLdangerUnit;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business actions on PrpLdangerUnit (the danger units of a claim), each on the caller's DBManager.
 */
public class BLPrpLdangerUnitAction {

	/**
	 * The rows that meet the conditions (PrpLdangerUnitDto); blank conditions find them all.
	 */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		// Whitespace-only counts as blank, and null throws on trim; "1=1" holds for every row.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		return new DBPrpLdangerUnit(dbManager).findByConditions(conditions);
	}

	/**
	 * The row of the given key; null when there is none.
	 */
	public PrpLdangerUnitDto findByPrimaryKey(DBManager dbManager, String certiNo, int dangerNo, int claimADDTimes) throws Exception {
		// certiNo, dangerNo and claimADDTimes together are the key of one row.
		return new DBPrpLdangerUnit(dbManager).findByPrimaryKey(certiNo, dangerNo, claimADDTimes);
	}
}
