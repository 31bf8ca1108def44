package com.sylarix.platform.bl.facade;

import com.sylarix.platform.bl.action.domain.BLUtiPlatConfigRuleAction;
import com.sylarix.platform.dto.domain.UtiPlatConfigRuleDto;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Facade of UtiPlatConfigRule, the rules and switches of the platform's systems.
 * Each method opens a connection on the platform's data source (DDCCDATASOURCE), runs the
 * BLUtiPlatConfigRuleAction and closes the connection.
 */
public class BLUtiPlatConfigRuleFacade {

	/**
	 * A new connection for each call, closed in the finally even when the read fails. Nothing is
	 * cached between calls.
	 */
	public UtiPlatConfigRuleDto findByPrimaryKey(String systemCode, String configCode, int serialNo) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.DDCCDATASOURCE"));
			return new BLUtiPlatConfigRuleAction().findByPrimaryKey(dbManager, systemCode, configCode, serialNo);
		} finally {
			dbManager.close();
		}
	}
}
