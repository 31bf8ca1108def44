package com.sylarix.reins.out.bl.action.domain;

import com.sylarix.reins.out.dto.domain.PrpTdangerRiskDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerRisk;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;

/**
 * Business actions on PrpTdangerRisk (the risk factors of a proposal's danger units), each on the
 * caller's DBManager.
 */
public class BLPrpTdangerRiskAction {

	/**
	 * The rows that meet the conditions (PrpTdangerRiskDto); blank conditions find them all.
	 */
	public ArrayList findByConditions(DBManager dbManager, String conditions) throws Exception {
		// Whitespace-only counts as blank, and null throws on trim; "1=1" holds for every row.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		// The cast holds only while the DB class returns an ArrayList; otherwise
		// ClassCastException.
		return (ArrayList) new DBPrpTdangerRisk(dbManager).findByConditions(conditions);
	}

	/**
	 * Inserts one row.
	 */
	public void insert(DBManager dbManager, PrpTdangerRiskDto prpTdangerRiskDto) throws Exception {
		new DBPrpTdangerRisk(dbManager).insert(prpTdangerRiskDto);
	}

	/**
	 * Deletes the row of the given key.
	 */
	public void delete(DBManager dbManager, String proposalNo, int dangerNo, int serialNo) throws Exception {
		// proposalNo, dangerNo and serialNo together name one risk row.
		new DBPrpTdangerRisk(dbManager).delete(proposalNo, dangerNo, serialNo);
	}

	/**
	 * Deletes the rows that meet the conditions.
	 */
	public void deleteByConditions(DBManager dbManager, String conditions) throws Exception {
		// The conditions pass unchanged, as the whole condition of the delete.
		new DBPrpTdangerRisk(dbManager).deleteByConditions(conditions);
	}
}
