package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

/**
 * Reads and writes the table PrpCdangerUnit; the methods stand in DBPrpCdangerUnitBase.
 */
public class DBPrpCdangerUnit extends DBPrpCdangerUnitBase {

	/**
	 * Adds nothing to DBPrpCdangerUnitBase. The constructor only passes dbManager on.
	 */
	public DBPrpCdangerUnit(DBManager dbManager) {
		super(dbManager);
	}
}
