/*
 * Adds no behavior to DBPrpDFacConfigBase; its constructor hands the caller's DBManager to the
 * base unchanged.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class DBPrpDFacConfig extends DBPrpDFacConfigBase {
	private static Logger logger = Logger.getLogger(DBPrpDFacConfig.class);

	public DBPrpDFacConfig(DBManager p_dbManager) {
		super(p_dbManager);
	}
}
