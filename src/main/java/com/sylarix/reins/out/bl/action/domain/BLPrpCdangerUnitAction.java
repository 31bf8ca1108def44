package com.sylarix.reins.out.bl.action.domain;

import com.sylarix.reins.out.dto.domain.PrpCdangerUnitDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerUnit;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business actions on PrpCdangerUnit (the danger units of a policy), each on the caller's DBManager.
 */
public class BLPrpCdangerUnitAction {

	/**
	 * The rows that meet the conditions (PrpCdangerUnitDto); blank conditions find them all.
	 */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		// Whitespace-only counts as blank, and null conditions throw on trim. "1=1" holds for
		// every row, so the DB call never gets an empty condition.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		return new DBPrpCdangerUnit(dbManager).findByConditions(conditions);
	}

	/**
	 * The row of the given key; null when there is none.
	 */
	public PrpCdangerUnitDto findByPrimaryKey(DBManager dbManager, String policyNo, int dangerNo) throws Exception {
		// policyNo and dangerNo together are the unit's key.
		return new DBPrpCdangerUnit(dbManager).findByPrimaryKey(policyNo, dangerNo);
	}

	/**
	 * Inserts one row.
	 */
	public void insert(DBManager dbManager, PrpCdangerUnitDto prpCdangerUnitDto) throws Exception {
		new DBPrpCdangerUnit(dbManager).insert(prpCdangerUnitDto);
	}

	/**
	 * Updates the row of the DTO's key with one row.
	 */
	public void update(DBManager dbManager, PrpCdangerUnitDto prpCdangerUnitDto) throws Exception {
		// Each call builds its own DBPrpCdangerUnit on the given manager; this class keeps no
		// state between calls.
		new DBPrpCdangerUnit(dbManager).update(prpCdangerUnitDto);
	}
}
