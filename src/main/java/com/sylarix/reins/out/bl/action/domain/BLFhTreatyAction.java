package com.sylarix.reins.out.bl.action.domain;

import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;

/**
 * Business actions on FhTreaty (the treaties), each on the caller's DBManager.
 */
public class BLFhTreatyAction {

	/**
	 * The rows that meet the conditions (FhTreatyDto); blank conditions find them all.
	 */
	public ArrayList findByConditions(DBManager dbManager, String conditions) throws Exception {
		// Blank becomes 1=1 so the condition stays valid SQL and selects every row.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		// The cast holds only while DBFhTreaty returns an ArrayList.
		return (ArrayList) new DBFhTreaty(dbManager).findByConditions(conditions);
	}

	/**
	 * The row of the given key; null when there is none.
	 */
	public FhTreatyDto findByPrimaryKey(DBManager dbManager, String treatyNo) throws Exception {
		return new DBFhTreaty(dbManager).findByPrimaryKey(treatyNo);
	}
}
