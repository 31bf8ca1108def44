package com.sylarix.reins.out.bl.action.domain;

import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerUnit;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;

/**
 * Business actions on PrpPdangerUnit (the danger units of an endorsement), each on the caller's
 * DBManager.
 */
public class BLPrpPdangerUnitAction {

	/**
	 * The rows that meet the conditions (PrpPdangerUnitDto); blank conditions find them all.
	 */
	public ArrayList findByConditions(DBManager dbManager, String conditions) throws Exception {
		// Whitespace-only counts as blank, and null throws on trim; "1=1" holds for every row.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		// The cast holds only while the DB class returns an ArrayList; otherwise it throws
		// ClassCastException.
		return (ArrayList) new DBPrpPdangerUnit(dbManager).findByConditions(conditions);
	}

	/**
	 * The row of the given key; null when there is none.
	 */
	public PrpPdangerUnitDto findByPrimaryKey(DBManager dbManager, String endorseNo, int dangerNo) throws Exception {
		// endorseNo and dangerNo together are the unit's key.
		return new DBPrpPdangerUnit(dbManager).findByPrimaryKey(endorseNo, dangerNo);
	}

	/**
	 * Updates the row of the DTO's key with one row.
	 */
	public void update(DBManager dbManager, PrpPdangerUnitDto prpPdangerUnitDto) throws Exception {
		new DBPrpPdangerUnit(dbManager).update(prpPdangerUnitDto);
	}
}
