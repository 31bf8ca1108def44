package com.sylarix.platform.bl.action.domain;

import com.sylarix.platform.resource.dtofactory.domain.DBUtiUserGrade;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Business actions on UtiUserGrade: each works on the caller's DBManager.
 */
public class BLUtiUserGradeAction {

	/**
	 * One page of the valid grades of the user, each with the name of its company.
	 */
	public PageRecord queryByUserCode(DBManager dbManager, String userCode, int pageNo, int rowsPerPage) throws Exception {
		DBUtiUserGrade dbUtiUserGrade = new DBUtiUserGrade(dbManager);
		// Two reads on the same DBManager: first the full count for the page record, then only the
		// rows of page pageNo.
		int recordCount = dbUtiUserGrade.getCountByUserCode(userCode);
		return new PageRecord(recordCount, pageNo, 1, rowsPerPage,
				dbUtiUserGrade.findByUserCode(userCode, pageNo, rowsPerPage));
	}
}
