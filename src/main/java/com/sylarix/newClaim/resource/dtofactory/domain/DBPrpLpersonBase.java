package com.sylarix.newClaim.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

/**
 * Access to the injured persons of a claim (PrpLperson): holds the caller's connection; no query
 * of it is used yet.
 */
public class DBPrpLpersonBase {
	protected DBManager dbManager = null;

	/**
	 * The connection belongs to the caller. This class neither opens nor closes it.
	 */
	public DBPrpLpersonBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}
}
