package com.sylarix.newClaim.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Access to the vehicles of a registration (PrpLthirdParty) in the new claim flow: holds the
 * caller's connection; the queries sit on DBPrpLthirdParty.
 */
public class DBPrpLthirdPartyBase {
	protected DBManager dbManager = null;

	/**
	 * The logger is protected and static. Subclasses share it, so their output appears under
	 * DBPrpLthirdPartyBase's name.
	 */
	protected static Log logger = LogFactory.getLog(DBPrpLthirdPartyBase.class);

	public DBPrpLthirdPartyBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}
}
