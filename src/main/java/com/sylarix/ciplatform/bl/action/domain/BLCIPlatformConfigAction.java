/*
 * Looks up one platform-interface setting by its three key parts, passing the caller's already
 * open connection to DBCIPlatformConfig.
 */
package com.sylarix.ciplatform.bl.action.domain;

import com.sylarix.ciplatform.dto.domain.CIPlatformConfigDto;
import com.sylarix.ciplatform.resource.dtofactory.domain.DBCIPlatformConfig;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Business actions on CIPlatformConfig, on the caller's DBManager.
 */
public class BLCIPlatformConfigAction {

	/**
	 * Returns null when no row matches; the connection is left open for the caller to close.
	 */
	public CIPlatformConfigDto findByPrimaryKey(DBManager dbManager, String configCode, String comCode, String riskCode) throws Exception {
		return new DBCIPlatformConfig(dbManager).findByPrimaryKey(configCode, comCode, riskCode);
	}
}
