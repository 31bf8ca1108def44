package com.sylarix.platform.bl.action.domain;

import com.sylarix.platform.resource.dtofactory.domain.DBPrpDcode;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business actions on PrpDcode: each works on the caller's DBManager.
 */
public class BLPrpDcodeAction {

	/**
	 * conditions goes on unchanged to DBPrpDcode. The caller's DBManager is neither opened nor
	 * closed here.
	 */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		return new DBPrpDcode(dbManager).findByConditions(conditions);
	}
}
