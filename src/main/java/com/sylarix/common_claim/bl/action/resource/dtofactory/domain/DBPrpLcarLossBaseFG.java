package com.sylarix.common_claim.bl.action.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

/**
 * Car losses (PrpLcarLoss) of the new commercial car products; no query of its own is used yet.
 */
public class DBPrpLcarLossBaseFG {
	protected DBManager dbManager = null;

	/**
	 * Only keeps the caller's DBManager. This class declares no statements.
	 */
	public DBPrpLcarLossBaseFG(DBManager dbManager) {
		this.dbManager = dbManager;
	}
}
