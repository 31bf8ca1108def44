package com.sylarix.reins.out.bl.action.domain;

import com.sylarix.reins.out.dto.domain.PrpCreinsShareDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsShare;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;

/**
 * Business actions on PrpCreinsShare (the reinsurance shares of a policy (one row per reinsurer)),
 * each on the caller's DBManager.
 */
public class BLPrpCreinsShareAction {

	/**
	 * The rows that meet the conditions (PrpCreinsShareDto); blank conditions find them all.
	 */
	public ArrayList findByConditions(DBManager dbManager, String conditions) throws Exception {
		// Whitespace-only counts as blank, and null throws on trim; "1=1" holds for every row.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		// The cast holds only while the DB class returns an ArrayList; any other Collection throws
		// ClassCastException.
		return (ArrayList) new DBPrpCreinsShare(dbManager).findByConditions(conditions);
	}

	/**
	 * Inserts one row.
	 */
	public void insert(DBManager dbManager, PrpCreinsShareDto prpCreinsShareDto) throws Exception {
		new DBPrpCreinsShare(dbManager).insert(prpCreinsShareDto);
	}

	/**
	 * Updates the row of the DTO's key with one row.
	 */
	public void update(DBManager dbManager, PrpCreinsShareDto prpCreinsShareDto) throws Exception {
		// Nothing is committed here: the update stays in the caller's transaction.
		new DBPrpCreinsShare(dbManager).update(prpCreinsShareDto);
	}
}
