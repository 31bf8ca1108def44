package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

/**
 * The table PrpReinsVerify as the outward reinsurance files name it; the same table and methods as
 * com.sylarix.reins.in.resource.dtofactory.domain.DBPrpReinsVerify.
 */
public class DBPrpReinsVerify extends com.sylarix.reins.in.resource.dtofactory.domain.DBPrpReinsVerify {

	/**
	 * Only passes dbManager to the superclass, which supplies every method.
	 */
	public DBPrpReinsVerify(DBManager dbManager) {
		super(dbManager);
	}
}
