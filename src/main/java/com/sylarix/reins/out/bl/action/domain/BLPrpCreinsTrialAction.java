package com.sylarix.reins.out.bl.action.domain;

import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;

/**
 * Business actions on PrpCreinsTrial (the reinsurance trial of a policy (one row per treaty)), each on
 * the caller's DBManager.
 */
public class BLPrpCreinsTrialAction {

	/**
	 * The rows that meet the conditions (PrpCreinsTrialDto); blank conditions find them all.
	 */
	public ArrayList findByConditions(DBManager dbManager, String conditions) throws Exception {
		// Whitespace-only counts as blank, and null throws on trim; "1=1" holds for every row.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		// The cast holds only while the DB class returns an ArrayList; any other Collection throws
		// ClassCastException.
		return (ArrayList) new DBPrpCreinsTrial(dbManager).findByConditions(conditions);
	}

	/**
	 * Inserts one row.
	 */
	public void insert(DBManager dbManager, PrpCreinsTrialDto prpCreinsTrialDto) throws Exception {
		new DBPrpCreinsTrial(dbManager).insert(prpCreinsTrialDto);
	}

	/**
	 * Updates the row of the DTO's key with one row.
	 */
	public void update(DBManager dbManager, PrpCreinsTrialDto prpCreinsTrialDto) throws Exception {
		// Nothing is committed here: the update stays in the caller's transaction.
		new DBPrpCreinsTrial(dbManager).update(prpCreinsTrialDto);
	}
}
