/*
 * Removes PrpReinsNotion rows on the caller's DBManager; it has no insert or read, and commit is
 * left to the caller.
 */
package com.sylarix.reins.in.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Deletes rows of the table PrpReinsNotion.
 */
public class DBPrpReinsNotion {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpReinsNotion.class);

	public DBPrpReinsNotion(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Appends the ready predicate after Where and returns the number of rows deleted.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From PrpReinsNotion Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}
