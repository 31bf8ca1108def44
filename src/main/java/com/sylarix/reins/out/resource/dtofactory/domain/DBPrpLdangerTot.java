/*
 * Removes PrpLdangerTot rows through a caller-supplied DBManager by appending the caller's
 * conditions verbatim after Where, logging the SQL, and returning executeUpdate's int result.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Deletes rows of the table PrpLdangerTot.
 */
public class DBPrpLdangerTot {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpLdangerTot.class);

	public DBPrpLdangerTot(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From PrpLdangerTot Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}
