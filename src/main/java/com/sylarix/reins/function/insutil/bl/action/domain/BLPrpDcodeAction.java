package com.sylarix.reins.function.insutil.bl.action.domain;

import com.sylarix.platform.resource.dtofactory.domain.DBPrpDcode;
import com.sylarix.reins.function.insutil.dto.domain.PrpDcodeDto;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Business actions on PrpDcode, the codes of each code type, on the caller's DBManager. The rows
 * are read through the platform's DBPrpDcode, the same table.
 */
public class BLPrpDcodeAction {

	/**
	 * The code of the given type and code; null when there is none.
	 */
	public PrpDcodeDto findByPrimaryKey(DBManager dbManager, String codeType, String codeCode) throws Exception {
		// Only codeType, codeCode, codeCName and flag are carried over. Any other field keeps the
		// default of a new PrpDcodeDto.
		com.sylarix.function.insutil.dto.domain.PrpDcodeDto found = new DBPrpDcode(dbManager).findByPrimaryKey(codeType,
				codeCode);
		if (found == null) {
			return null;
		}
		PrpDcodeDto prpDcodeDto = new PrpDcodeDto();
		prpDcodeDto.setCodeType(found.getCodeType());
		prpDcodeDto.setCodeCode(found.getCodeCode());
		prpDcodeDto.setCodeCName(found.getCodeCName());
		prpDcodeDto.setFlag(found.getFlag());
		return prpDcodeDto;
	}
}
