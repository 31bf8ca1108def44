/*
 * Adds nothing to DBPrpLhandleTaskBase except a logger; the constructor forwards the caller's
 * DBManager to the base class.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

public class DBPrpLhandleTask extends DBPrpLhandleTaskBase{
	private static Logger logger = Logger.getLogger(DBPrpLhandleTask.class);

	public DBPrpLhandleTask(DBManager p_dbManager) {
		super(p_dbManager);
	}

}
