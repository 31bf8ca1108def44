package com.sylarix.platform.bl.facade;

import com.sylarix.platform.bl.action.domain.BLUtiUserGradeAction;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Facade of UtiUserGrade, the grades that the users hold at the companies.
 * Each method opens a connection on the platform's data source (DDCCDATASOURCE), runs the
 * BLUtiUserGradeAction and closes the connection.
 */
public class BLUtiUserGradeFacade {

	/**
	 * The count and the page are both read on this one connection. It is closed only after both
	 * reads.
	 */
	public PageRecord queryByUserCode(String userCode, int pageNo, int rowsPerPage) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.DDCCDATASOURCE"));
			return new BLUtiUserGradeAction().queryByUserCode(dbManager, userCode, pageNo, rowsPerPage);
		} finally {
			dbManager.close();
		}
	}
}
