/*
 * Adds no behaviour of its own: it builds a DBWfPathLogBase on the given DBManager and inherits
 * all its WfPathLog operations.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBWfPathLog extends DBWfPathLogBase {

	private static Log logger = LogFactory.getLog(DBWfPathLog.class);

	public DBWfPathLog(DBManager dbManager) {
		super(dbManager);
	}
}
