/*
 * Reads one UtiPlatConfigRule row keyed by system code, config code and serial number and returns
 * its rule text in a UtiPlatConfigRuleDto, or null when no row has that key.
 */
package com.sylarix.platform.resource.dtofactory.domain;

import com.sylarix.platform.dto.domain.UtiPlatConfigRuleDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads the table UtiPlatConfigRule.
 */
public class DBUtiPlatConfigRule {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBUtiPlatConfigRule.class);

	public DBUtiPlatConfigRule(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public UtiPlatConfigRuleDto findByPrimaryKey(String systemCode, String configCode, int serialNo) throws Exception {
		String statement = "Select systemCode, configCode, serialNo, rule From UtiPlatConfigRule Where systemCode = ? And configCode = ? And serialNo = ?";
		logger.debug(statement);
		UtiPlatConfigRuleDto utiPlatConfigRuleDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, systemCode);
		dbManager.setString(2, configCode);
		// serialNo is bound as an int, matching the int read back from column 3.
		dbManager.setInt(3, serialNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Only the first matching row is copied.
		if (resultSet.next()) {
			utiPlatConfigRuleDto = new UtiPlatConfigRuleDto();
			utiPlatConfigRuleDto.setSystemCode(dbManager.getString(resultSet, 1));
			utiPlatConfigRuleDto.setConfigCode(dbManager.getString(resultSet, 2));
			utiPlatConfigRuleDto.setSerialNo(dbManager.getInt(resultSet, 3));
			utiPlatConfigRuleDto.setRule(dbManager.getString(resultSet, 4));
		}
		resultSet.close();
		return utiPlatConfigRuleDto;
	}
}
