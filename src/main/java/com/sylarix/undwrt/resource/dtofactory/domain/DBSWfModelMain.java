package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

/**
 * Reads and writes the workflow models (SWfModelMain).
 */
public class DBSWfModelMain extends DBSWfModelMainBase {
	public DBSWfModelMain(DBManager dbManager) {
		super(dbManager);
	}

	/** The next model number: one above the highest in use, or 1 for the first model. */
	public int getNewModelNo() throws Exception {
		// NVL turns the null Max of an empty table into 0, so the first number is 1; Max 7 gives
		// 8.
		ResultSet resultSet = dbManager.executeQuery("Select NVL(Max(ModelNo), 0) + 1 From SWfModelMain");
		resultSet.next();
		int modelNo = dbManager.getInt(resultSet, 1);
		resultSet.close();
		return modelNo;
	}
}
