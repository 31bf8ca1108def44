package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

/**
 * Reads and writes the table PrpPhead.
 */
public class DBPrpPhead extends DBPrpPheadBase {
	/**
	 * Adds nothing to DBPrpPheadBase; every read and update here is inherited from it.
	 */
	public DBPrpPhead(DBManager dbManager) {
		super(dbManager);
	}
}
