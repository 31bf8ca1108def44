/*
 * Reads one risk setting by company, risk and setting code through DBPrpDriskConfig.
 * BLPrpDriskConfigFacade supplies the open connection and does its own fallback to the head
 * office.
 */
package com.sylarix.platform.bl.action.domain;

import com.sylarix.platform.dto.domain.PrpDriskConfigDto;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDriskConfig;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Business actions on PrpDriskConfig: each works on the caller's DBManager.
 */
public class BLPrpDriskConfigAction {

	public PrpDriskConfigDto findByPrimaryKey(DBManager dbManager, String comCode, String riskCode, String configCode) throws Exception {
		return new DBPrpDriskConfig(dbManager).findByPrimaryKey(comCode, riskCode, configCode);
	}
}
