package com.sylarix.platform.bl.action.domain;

import com.sylarix.platform.resource.dtofactory.domain.DBPrpDclass;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business actions on PrpDclass: each works on the caller's DBManager.
 */
public class BLPrpDclassAction {

	/**
	 * conditions goes on unchanged as the Where clause. All matching rows come back, unpaged.
	 */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		return new DBPrpDclass(dbManager).findByConditions(conditions);
	}
}
