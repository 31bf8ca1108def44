package com.sylarix.function.insutil.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

/**
 * Reads the table PrpDkind under the name that function.insutil's callers use: the work stands in
 * the platform's DBPrpDkind, whose DTO is also a function.insutil PrpDkindDto.
 */
public class DBPrpDkind extends com.sylarix.platform.resource.dtofactory.domain.DBPrpDkind {

	/**
	 * This only hands the manager on; every read of PrpDkind runs in the platform class.
	 */
	public DBPrpDkind(DBManager dbManager) {
		super(dbManager);
	}
}
