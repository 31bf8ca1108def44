package com.sylarix.function.insutil.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

/**
 * Reads the table PrpDcompany under the name that function.insutil's callers use: the work stands in
 * the platform's DBPrpDcompany, whose DTO is also a function.insutil PrpDcompanyDto.
 */
public class DBPrpDcompany extends com.sylarix.platform.resource.dtofactory.domain.DBPrpDcompany {

	/**
	 * This only hands the manager on; every read of PrpDcompany runs in the platform class.
	 */
	public DBPrpDcompany(DBManager dbManager) {
		super(dbManager);
	}
}
