package com.sylarix.reins.out.bl.action.domain;

import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoEnquiry;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business actions on FeoEnquiry (facultative enquiries), each on the caller's DBManager.
 */
public class BLFeoEnquiryAction {

	/**
	 * The rows that meet the conditions (FeoEnquiryDto); blank conditions find them all.
	 */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		// Blank becomes 1=1 so the condition stays valid SQL and selects every row. The conditions
		// must not be null.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		return new DBFeoEnquiry(dbManager).findByConditions(conditions);
	}

	/**
	 * The row of the given key; null when there is none.
	 */
	public FeoEnquiryDto findByPrimaryKey(DBManager dbManager, String enquiryNo) throws Exception {
		return new DBFeoEnquiry(dbManager).findByPrimaryKey(enquiryNo);
	}
}
