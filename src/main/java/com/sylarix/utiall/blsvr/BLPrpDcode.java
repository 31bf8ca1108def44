package com.sylarix.utiall.blsvr;

import com.sylarix.utiall.dbsvr.DBPrpDcode;

/**
 * Translates the codes of PrpDcode into their names.
 */
public class BLPrpDcode {

	/**
	 * The name of the code of the code type: the Chinese one, or the English one where isChinese is false; "" when
	 * there is no such code of the code type.
	 */
	public String translateCode(String codeType, String codeCode, boolean isChinese) throws Exception {
		DBPrpDcode dbPrpDcode = new DBPrpDcode();
		// Both codeType and codeCode must match; any non-zero result of getInfo gives the empty
		// name.
		if (dbPrpDcode.getInfo(codeType, codeCode) != 0) {
			return "";
		}
		return isChinese ? dbPrpDcode.getCodeCName() : dbPrpDcode.getCodeEName();
	}
}
