package com.sylarix.reins.out.bl.action.domain;

import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerUnit;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;

/**
 * Business actions on PrpTdangerUnit (the danger units of a proposal), each on the caller's DBManager.
 */
public class BLPrpTdangerUnitAction {

	/**
	 * The rows that meet the conditions (PrpTdangerUnitDto); blank conditions find them all.
	 */
	public ArrayList findByConditions(DBManager dbManager, String conditions) throws Exception {
		// Whitespace-only counts as blank, and null throws on trim; "1=1" holds for every row.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		// The cast holds only while the DB class returns an ArrayList; otherwise
		// ClassCastException.
		return (ArrayList) new DBPrpTdangerUnit(dbManager).findByConditions(conditions);
	}

	/**
	 * The row of the given key; null when there is none.
	 */
	public PrpTdangerUnitDto findByPrimaryKey(DBManager dbManager, String proposalNo, int dangerNo) throws Exception {
		// proposalNo and dangerNo together are the unit's key.
		return new DBPrpTdangerUnit(dbManager).findByPrimaryKey(proposalNo, dangerNo);
	}

	/**
	 * Updates the row of the DTO's key with one row.
	 */
	public void update(DBManager dbManager, PrpTdangerUnitDto prpTdangerUnitDto) throws Exception {
		new DBPrpTdangerUnit(dbManager).update(prpTdangerUnitDto);
	}
}
