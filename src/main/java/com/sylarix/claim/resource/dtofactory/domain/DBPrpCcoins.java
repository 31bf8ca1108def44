package com.sylarix.claim.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

/**
 * Reads the table PrpCcoins (coinsurers of a policy) for the claim side; the policy module's class
 * of the same table does the work.
 */
public class DBPrpCcoins extends com.sylarix.prpall.resource.dtofactory.domain.DBPrpCcoins {

	/**
	 * This only passes the manager to the policy module's class; all reads are inherited.
	 */
	public DBPrpCcoins(DBManager dbManager) {
		super(dbManager);
	}
}
