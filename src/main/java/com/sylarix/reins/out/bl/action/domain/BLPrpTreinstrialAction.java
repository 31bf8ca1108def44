package com.sylarix.reins.out.bl.action.domain;

import com.sylarix.reins.out.dto.domain.PrpTreinstrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinstrial;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;

/**
 * Business actions on PrpTreinstrial (the reinsurance trial of a proposal), each on the caller's
 * DBManager.
 */
public class BLPrpTreinstrialAction {

	/**
	 * The rows that meet the conditions (PrpTreinstrialDto); blank conditions find them all.
	 */
	public ArrayList findByConditions(DBManager dbManager, String conditions) throws Exception {
		// Whitespace-only counts as blank, and null throws on trim; "1=1" holds for every row.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		// The cast holds only while the DB class returns an ArrayList; otherwise
		// ClassCastException.
		return (ArrayList) new DBPrpTreinstrial(dbManager).findByConditions(conditions);
	}

	/**
	 * Updates the row of the DTO's key with one row.
	 */
	public void update(DBManager dbManager, PrpTreinstrialDto prpTreinstrialDto) throws Exception {
		// Nothing is committed here: the update stays in the caller's transaction.
		new DBPrpTreinstrial(dbManager).update(prpTreinstrialDto);
	}
}
