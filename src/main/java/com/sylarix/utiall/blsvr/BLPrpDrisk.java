package com.sylarix.utiall.blsvr;

import com.sylarix.utiall.dbsvr.DBPrpDrisk;

/**
 * Translates the codes of PrpDrisk into their names.
 */
public class BLPrpDrisk {

	/**
	 * The name of the risk: the Chinese one, or the English one where isChinese is false; "" when
	 * there is no such risk.
	 */
	public String translateCode(String riskCode, boolean isChinese) throws Exception {
		// Each call opens and closes a database connection of its own, so a page that names many
		// risks makes one round trip per risk.
		DBPrpDrisk dbPrpDrisk = new DBPrpDrisk();
		// Any result but 0 means no row was read, so the names are never taken from an unfilled
		// object.
		if (dbPrpDrisk.getInfo(riskCode) != 0) {
			return "";
		}
		return isChinese ? dbPrpDrisk.getRiskCName() : dbPrpDrisk.getRiskEName();
	}
}
