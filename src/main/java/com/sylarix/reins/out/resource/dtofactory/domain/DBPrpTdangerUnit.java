package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

/**
 * Reads and writes the table PrpTdangerUnit; the methods stand in DBPrpTdangerUnitBase.
 */
public class DBPrpTdangerUnit extends DBPrpTdangerUnitBase {

	/**
	 * Adds nothing of its own; every method comes from DBPrpTdangerUnitBase.
	 */
	public DBPrpTdangerUnit(DBManager dbManager) {
		super(dbManager);
	}
}
