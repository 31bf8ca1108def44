/*
 * Counts the FhExItemKind rows that match a caller-supplied Where clause, using the DBManager
 * given to the constructor.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Counts rows of the table FhExItemKind, the item kinds that a treaty section leaves out.
 */
public class DBFhExItemKind {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBFhExItemKind.class);

	public DBFhExItemKind(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Reads the count before closing the result set.
	 */
	public int getCount(String conditions) throws Exception {
		String statement = "Select count(*) from FhExItemKind Where " + conditions;
		logger.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		// count(*) with no Group By always yields one row, so next() is called without checking
		// its result.
		resultSet.next();
		int count = dbManager.getInt(resultSet, 1);
		resultSet.close();
		return count;
	}
}
