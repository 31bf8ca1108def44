package com.sylarix.claim.bl.facade;

import com.sylarix.claim.dto.domain.SwfLogDto;
import com.sylarix.newClaim.resource.dtofactory.domain.DBSwfLog;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Facade of the claim flow log (SwfLog): opens a connection on undwrtDataSource and reads the rows.
 */
public class BLSwfLogFacade {

	/**
	 * Finds the flow log rows that match the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		// Both finders get their reader from newDBSwfLog, so an override there redirects both at
		// once.
		DBManager dbManager = new DBManager();
		try {
			dbManager.open("undwrtDataSource");
			return newDBSwfLog(dbManager).findByConditions(conditions);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the row of the given flow and log number; null when there is none.
	 */
	public SwfLogDto findByPrimaryKey(String flowID, int logNo) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open("undwrtDataSource");
			// The row is read before finally closes the connection.
			return newDBSwfLog(dbManager).findByPrimaryKey(flowID, logNo);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * The table reader; the history facade reads the finished flows instead.
	 */
	protected DBSwfLog newDBSwfLog(DBManager dbManager) {
		// A new reader per call, bound to the connection that the caller opened and will close.
		return new DBSwfLog(dbManager);
	}
}
