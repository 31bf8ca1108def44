package com.sylarix.utiall.blsvr;

import com.sylarix.utiall.dbsvr.DBPrpDclass;

/**
 * Translates the codes of PrpDclass into their names.
 */
public class BLPrpDclass {

	/**
	 * The name of the class of risks: the Chinese one, or the English one where isChinese is false; "" when
	 * there is no such class of risks.
	 */
	public String translateCode(String classCode, boolean isChinese) throws Exception {
		DBPrpDclass dbPrpDclass = new DBPrpDclass();
		// Any non-zero result of getInfo, not only a missing class, gives the empty name.
		if (dbPrpDclass.getInfo(classCode) != 0) {
			return "";
		}
		return isChinese ? dbPrpDclass.getClassName() : dbPrpDclass.getClassEName();
	}
}
