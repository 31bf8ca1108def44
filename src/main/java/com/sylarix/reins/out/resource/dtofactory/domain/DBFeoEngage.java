/*
 * Deletes the FeoEngage rows matching a caller-written SQL predicate through the caller's
 * DBManager, and returns the int that executeUpdate reports.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Deletes rows of the table FeoEngage.
 */
public class DBFeoEngage {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBFeoEngage.class);

	public DBFeoEngage(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From FeoEngage Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}
