package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.PrpLreinsShareDto;
import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpLreinsShare.
 */
public class DBPrpLreinsShare {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpLreinsShare.class);

	public DBPrpLreinsShare(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From PrpLreinsShare Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}

