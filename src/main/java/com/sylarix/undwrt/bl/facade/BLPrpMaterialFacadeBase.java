package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLPrpMaterialAction;

import java.util.Collection;

/**
 * Facade of PrpMaterial: each method opens a connection on undwrtDataSource, runs the BLPrpMaterialAction
 * (the writing ones in a transaction) and closes the connection.
 */
public class BLPrpMaterialFacadeBase {

	/**
	 * Finds the rows that meet the conditions, one page of them.
	 */
	public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		DBManager dbManager = new DBManager();
		BLPrpMaterialAction blPrpMaterialAction = new BLPrpMaterialAction();
		try {
			dbManager.open("undwrtDataSource");
			// Reads run without a transaction; pageNo and rowsPerPage pass to the action
			// unchanged.
			return blPrpMaterialAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		BLPrpMaterialAction blPrpMaterialAction = new BLPrpMaterialAction();
		try {
			dbManager.open("undwrtDataSource");
			// Same as the paged search, but returns every matching row instead of one page.
			return blPrpMaterialAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
