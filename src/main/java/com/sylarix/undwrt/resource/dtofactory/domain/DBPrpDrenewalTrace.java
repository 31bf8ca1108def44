/*
 * Adds nothing to DBPrpDrenewalTraceBase beyond a logger; construction passes the given DBManager
 * straight to the base class.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBPrpDrenewalTrace extends DBPrpDrenewalTraceBase{
    private static Log logger = LogFactory.getLog(DBPrpDrenewalTrace.class);

	public DBPrpDrenewalTrace(DBManager p_dbManager) {
		super(p_dbManager);
	}


    
}
