package com.sylarix.platform.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

/**
 * Reads the table PrpDrisk (the risks); the work stands in DBPrpDriskBase.
 */
public class DBPrpDrisk extends DBPrpDriskBase {

	/**
	 * Hands the DBManager to the base, which runs every query.
	 */
	public DBPrpDrisk(DBManager dbManager) {
		super(dbManager);
	}
}
