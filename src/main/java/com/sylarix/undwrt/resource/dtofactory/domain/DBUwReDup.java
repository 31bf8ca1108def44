/*
 * Extends DBUwReDupBase without adding behavior; the constructor only passes the DBManager to the
 * superclass constructor.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBUwReDup extends DBUwReDupBase {

	private static Log logger = LogFactory.getLog(DBUwReDup.class);
	
	public DBUwReDup(DBManager dbManager){
		super(dbManager);
	}
}
