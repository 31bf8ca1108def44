package com.sylarix.reins.out.bl.action.domain;

import com.sylarix.reins.out.dto.domain.PrpCdangerRiskDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerRisk;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business actions on PrpCdangerRisk (the risk factors of a policy's danger units), each on the
 * caller's DBManager.
 */
public class BLPrpCdangerRiskAction {

	/**
	 * The rows that meet the conditions (PrpCdangerRiskDto); blank conditions find them all.
	 */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		// Whitespace-only counts as blank, and null conditions throw on trim. "1=1" holds for
		// every row, so the DB call never gets an empty condition.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		return new DBPrpCdangerRisk(dbManager).findByConditions(conditions);
	}

	/**
	 * Inserts one row.
	 */
	public void insert(DBManager dbManager, PrpCdangerRiskDto prpCdangerRiskDto) throws Exception {
		new DBPrpCdangerRisk(dbManager).insert(prpCdangerRiskDto);
	}

	/**
	 * Deletes the row of the given key.
	 */
	public void delete(DBManager dbManager, String policyNo, int dangerNo, int serialNo) throws Exception {
		// policyNo, dangerNo and serialNo together name one risk row.
		new DBPrpCdangerRisk(dbManager).delete(policyNo, dangerNo, serialNo);
	}

	/**
	 * Deletes the rows that meet the conditions.
	 */
	public void deleteByConditions(DBManager dbManager, String conditions) throws Exception {
		// The conditions pass unchanged, as the whole condition of the delete.
		new DBPrpCdangerRisk(dbManager).deleteByConditions(conditions);
	}
}
