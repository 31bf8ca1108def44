package com.sylarix.common_claim.bl.action.domain;

import com.sylarix.common_claim.bl.action.resource.dtofactory.domain.DBPrpDuser;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Business logic of the table PrpDuser (users).
 */
public class BLPrpDuserActionBase {

	/**
	 * The users (PrpDuserDto) that match the conditions, the given page of rowsPerPage rows, or all
	 * of them when pageNo is 0; blank conditions match every user.
	 */
	public Collection findByConditions(DBManager dbManager, String conditions, int pageNo, int rowsPerPage)
			throws Exception {
		DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);
		// The select always appends Where, so blank conditions become 1=1. Null conditions throw
		// NullPointerException here.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		// pageNo 0 returns every matching user, whatever rowsPerPage is.
		return dbPrpDuser.findByConditions(conditions, pageNo, rowsPerPage);
	}
}
