/*
 * Reads risks by handing each call to a new DBPrpDrisk built on the DBManager passed in. No
 * connection is opened or closed here; BLPrpDriskFacade opens one before each call and closes it
 * afterwards.
 */
package com.sylarix.platform.bl.action.domain;

import com.sylarix.platform.dto.domain.PrpDriskDto;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDrisk;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business actions on PrpDrisk: each works on the caller's DBManager.
 */
public class BLPrpDriskAction {

	public PrpDriskDto findByPrimaryKey(DBManager dbManager, String riskCode) throws Exception {
		return new DBPrpDrisk(dbManager).findByPrimaryKey(riskCode);
	}

	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		return new DBPrpDrisk(dbManager).findByConditions(conditions);
	}
}
