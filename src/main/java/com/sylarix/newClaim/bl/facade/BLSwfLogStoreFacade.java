package com.sylarix.newClaim.bl.facade;

import com.sylarix.newClaim.resource.dtofactory.domain.DBSwfLog;
import com.sylarix.newClaim.resource.dtofactory.domain.DBSwfLogStore;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Facade of the history of finished claim flows (SwfLogStore).
 */
public class BLSwfLogStoreFacade extends BLSwfLogFacade {

	/**
	 * Inherited methods that get their table access through newDBSwfLog read and write SwfLogStore
	 * instead of SwfLog.
	 */
	protected DBSwfLog newDBSwfLog(DBManager dbManager) {
		return new DBSwfLogStore(dbManager);
	}
}
