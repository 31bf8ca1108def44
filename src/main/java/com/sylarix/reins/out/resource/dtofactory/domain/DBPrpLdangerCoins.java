/*
 * Removes PrpLdangerCoins rows through a caller-supplied DBManager by appending the caller's
 * conditions verbatim after Where, logs the SQL at debug level, and returns executeUpdate's int
 * result.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Deletes rows of the table PrpLdangerCoins.
 */
public class DBPrpLdangerCoins {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpLdangerCoins.class);

	public DBPrpLdangerCoins(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From PrpLdangerCoins Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}
