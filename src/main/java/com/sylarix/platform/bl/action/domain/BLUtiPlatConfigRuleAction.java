/*
 * Reads one platform rule by system code, config code and serial number through
 * DBUtiPlatConfigRule. It uses the connection that BLUtiPlatConfigRuleFacade opens and closes
 * around each call.
 */
package com.sylarix.platform.bl.action.domain;

import com.sylarix.platform.dto.domain.UtiPlatConfigRuleDto;
import com.sylarix.platform.resource.dtofactory.domain.DBUtiPlatConfigRule;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Business actions on UtiPlatConfigRule: each works on the caller's DBManager.
 */
public class BLUtiPlatConfigRuleAction {

	public UtiPlatConfigRuleDto findByPrimaryKey(DBManager dbManager, String systemCode, String configCode, int serialNo) throws Exception {
		return new DBUtiPlatConfigRule(dbManager).findByPrimaryKey(systemCode, configCode, serialNo);
	}
}
