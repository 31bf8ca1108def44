package com.sylarix.reins.out.bl.action.domain;

import com.sylarix.reins.out.dto.domain.PrpPdangerRiskDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerRisk;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business actions on PrpPdangerRisk (the risk factors of an endorsement's danger units), each on the
 * caller's DBManager.
 */
public class BLPrpPdangerRiskAction {

	/**
	 * The rows that meet the conditions (PrpPdangerRiskDto); blank conditions find them all.
	 */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		// Whitespace-only counts as blank, and null conditions throw on trim. "1=1" holds for
		// every row, so the DB call never gets an empty condition.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		return new DBPrpPdangerRisk(dbManager).findByConditions(conditions);
	}

	/**
	 * Inserts one row.
	 */
	public void insert(DBManager dbManager, PrpPdangerRiskDto prpPdangerRiskDto) throws Exception {
		new DBPrpPdangerRisk(dbManager).insert(prpPdangerRiskDto);
	}

	/**
	 * Deletes the row of the given key.
	 */
	public void delete(DBManager dbManager, String endorseNo, int dangerNo, int serialNo) throws Exception {
		// endorseNo, dangerNo and serialNo together name one risk row.
		new DBPrpPdangerRisk(dbManager).delete(endorseNo, dangerNo, serialNo);
	}

	/**
	 * Deletes the rows that meet the conditions.
	 */
	public void deleteByConditions(DBManager dbManager, String conditions) throws Exception {
		// The conditions pass unchanged, as the whole condition of the delete.
		new DBPrpPdangerRisk(dbManager).deleteByConditions(conditions);
	}
}
