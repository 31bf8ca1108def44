/*
 * A concrete data-access class for WfForeignKey rows that takes all of its behaviour from
 * DBWfForeignKeyBase and passes the DBManager straight through.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBWfForeignKey extends DBWfForeignKeyBase {
	private static Log logger = LogFactory.getLog(DBWfForeignKey.class);

	public DBWfForeignKey(DBManager dbManager) {
		super(dbManager);
	}
}
