/*
 * Adds nothing to DBUwNotionHisBase: its constructor hands the DBManager to the base class, so
 * every UwNotionHis operation is inherited.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBUwNotionHis extends DBUwNotionHisBase {
	
	private static Log logger = LogFactory.getLog(DBUwNotionHis.class);
	
	public DBUwNotionHis(DBManager dbManager){
		super(dbManager);
	}
}
