package com.sylarix.platform.bl.facade;

import com.sylarix.platform.bl.action.domain.BLPrpDriskConfigAction;
import com.sylarix.platform.dto.domain.PrpDriskConfigDto;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Facade of PrpDriskConfig, the settings of each risk at each company.
 * Each method opens a connection on the platform's data source (DDCCDATASOURCE), runs the
 * BLPrpDriskConfigAction and closes the connection.
 */
public class BLPrpDriskConfigFacade {
	/** The company code of the head office, whose settings stand for every company without its own. */
	public static final String HEAD_OFFICE = "0000000000";

	public PrpDriskConfigDto findByPrimaryKey(String comCode, String riskCode, String configCode) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.DDCCDATASOURCE"));
			return new BLPrpDriskConfigAction().findByPrimaryKey(dbManager, comCode, riskCode, configCode);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Whether the risk is issued only once its premium is paid ("see the fee, then the
	 * policy"): the setting SeeFeeGeneratePolicy of the risk at the company, or else at the head
	 * office, is "1".
	 */
	public boolean isSeeFeeGeneratePolicy(String comCode, String riskCode) throws Exception {
		// Each findByPrimaryKey opens and closes its own connection, so a fallback costs a second
		// one.
		PrpDriskConfigDto prpDriskConfigDto = findByPrimaryKey(comCode, riskCode, "SeeFeeGeneratePolicy");
		if (prpDriskConfigDto == null) {
			// Only a missing row falls back. A company row with "0" overrides a head office "1".
			prpDriskConfigDto = findByPrimaryKey(HEAD_OFFICE, riskCode, "SeeFeeGeneratePolicy");
		}
		// A row missing at both levels, or any value but "1" (such as "0" or ""), gives false.
		return prpDriskConfigDto != null && "1".equals(prpDriskConfigDto.getConfigValue());
	}
}
