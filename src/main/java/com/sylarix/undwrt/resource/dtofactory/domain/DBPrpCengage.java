/*
 * Adds nothing to DBPrpCengageBase; its constructor only passes the caller's DBManager up to the
 * base constructor.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBPrpCengage extends DBPrpCengageBase{
    private static Log logger = LogFactory.getLog(DBPrpCengage.class);

	public DBPrpCengage(DBManager p_dbManager) {
		super(p_dbManager);
	}
}
