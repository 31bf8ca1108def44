package com.sylarix.utiall.blsvr;

import com.sylarix.utiall.dbsvr.DBPrpDuser;

/**
 * Translates the codes of PrpDuser into their names.
 */
public class BLPrpDuser {

	/**
	 * The name of the user: the Chinese one, or the English one where isChinese is false; "" when
	 * there is no such user.
	 */
	public String translateCode(String userCode, boolean isChinese) throws Exception {
		// Each call opens and closes a database connection of its own, one per user looked up.
		DBPrpDuser dbPrpDuser = new DBPrpDuser();
		// Any result but 0 means no row was read, so the names are never taken from an unfilled
		// object.
		if (dbPrpDuser.getInfo(userCode) != 0) {
			return "";
		}
		return isChinese ? dbPrpDuser.getUserName() : dbPrpDuser.getUserEName();
	}
}
