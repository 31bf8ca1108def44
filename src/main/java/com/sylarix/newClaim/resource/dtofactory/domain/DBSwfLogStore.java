package com.sylarix.newClaim.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

/**
 * Reads the history of finished claim flows (SwfLogStore), whose columns are those of SwfLog.
 */
public class DBSwfLogStore extends DBSwfLog {

	public DBSwfLogStore(DBManager dbManager) {
		super(dbManager);
		// Set after super, so every query inherited from DBSwfLog reads SwfLogStore.
		this.tableName = "SwfLogStore";
	}
}
