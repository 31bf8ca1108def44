package com.sylarix.claim.bl.facade;

import com.sylarix.claim.resource.dtofactory.domain.DBPrpDcode;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Collection;

/**
 * Facade of the codes (PrpDcode, PrpDcodeRisk) that the claim side reads by risk.
 */
public class BLPrpDcodeFacade {

	/**
	 * The first code of the given type that the risk uses; "" when there is none.
	 */
	public String findRiskCode(String codeType, String riskCode) throws Exception {
		// Each call opens its own connection on undwrtDataSource and closes it in finally, even
		// when open or the lookup throws.
		DBManager dbManager = new DBManager();
		try {
			dbManager.open("undwrtDataSource");
			// The return value is computed before finally closes the connection, so it must not
			// need the connection afterwards.
			return new DBPrpDcode(dbManager).findRiskCode(codeType, riskCode);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * The codes (PrpDcodeDto) of the given type that the risk uses.
	 */
	public Collection findByRisk(String codeType, String riskCode) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open("undwrtDataSource");
			return new DBPrpDcode(dbManager).findByRisk(codeType, riskCode);
		} finally {
			dbManager.close();
		}
	}
}
