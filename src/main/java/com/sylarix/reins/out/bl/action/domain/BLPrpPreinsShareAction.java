package com.sylarix.reins.out.bl.action.domain;

import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;

/**
 * Business actions on PrpPreinsShare (the reinsurance shares of an endorsement), each on the caller's
 * DBManager.
 */
public class BLPrpPreinsShareAction {

	/**
	 * The rows that meet the conditions (PrpPreinsShareDto); blank conditions find them all.
	 */
	public ArrayList findByConditions(DBManager dbManager, String conditions) throws Exception {
		// Whitespace-only counts as blank, and null throws on trim; "1=1" holds for every row.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		// The cast holds only while the DB class returns an ArrayList; otherwise
		// ClassCastException.
		return (ArrayList) new DBPrpPreinsShare(dbManager).findByConditions(conditions);
	}

	/**
	 * Updates the row of the DTO's key with one row.
	 */
	public void update(DBManager dbManager, PrpPreinsShareDto prpPreinsShareDto) throws Exception {
		// Nothing is committed here: the update stays in the caller's transaction.
		new DBPrpPreinsShare(dbManager).update(prpPreinsShareDto);
	}
}
