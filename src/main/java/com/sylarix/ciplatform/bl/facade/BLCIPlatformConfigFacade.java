package com.sylarix.ciplatform.bl.facade;

import com.sylarix.ciplatform.bl.action.domain.BLCIPlatformConfigAction;
import com.sylarix.ciplatform.dto.domain.CIPlatformConfigDto;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Facade of CIPlatformConfig, the settings of the platform interfaces: each method opens a
 * connection on the platform's data source (DDCCDATASOURCE) and closes it.
 */
public class BLCIPlatformConfigFacade {

	/**
	 * The setting for the area and the risk; null when there is none.
	 */
	public CIPlatformConfigDto findByPrimaryKey(String configCode, String comCode, String riskCode) throws Exception {
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.DDCCDATASOURCE"));
			// Null passes straight through when no row matches all three keys.
			return new BLCIPlatformConfigAction().findByPrimaryKey(dbManager, configCode, comCode, riskCode);
		} finally {
			// Closed even when open or the lookup throws.
			dbManager.close();
		}
	}
}
