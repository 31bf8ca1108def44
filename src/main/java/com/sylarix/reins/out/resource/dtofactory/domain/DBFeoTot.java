package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.FeoTotDto;
import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table FeoTot.
 */
public class DBFeoTot {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBFeoTot.class);

	public DBFeoTot(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From FeoTot Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}

