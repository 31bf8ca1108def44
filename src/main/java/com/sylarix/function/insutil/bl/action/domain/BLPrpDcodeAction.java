package com.sylarix.function.insutil.bl.action.domain;

import com.sylarix.platform.resource.dtofactory.domain.DBPrpDcode;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business actions on PrpDcode, the codes of each code type, on the caller's DBManager.
 */
public class BLPrpDcodeAction {

	/**
	 * The codes that meet the conditions (PrpDcodeDto); blank conditions find them all.
	 */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		// A null conditions string throws NullPointerException at trim(); blank text becomes
		// "1=1", so a condition is always passed on.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		return new DBPrpDcode(dbManager).findByConditions(conditions);
	}
}
