/*
 * Fetches the single PrpDriskConfig row keyed by company, risk and config code and returns its
 * configValue in a PrpDriskConfigDto, or null when that company has no such row. This method does
 * no fallback to another company.
 */
package com.sylarix.platform.resource.dtofactory.domain;

import com.sylarix.platform.dto.domain.PrpDriskConfigDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads the table PrpDriskConfig.
 */
public class DBPrpDriskConfig {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpDriskConfig.class);

	public DBPrpDriskConfig(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public PrpDriskConfigDto findByPrimaryKey(String comCode, String riskCode, String configCode) throws Exception {
		String statement = "Select comCode, riskCode, configCode, configValue From PrpDriskConfig Where comCode = ? And riskCode = ? And configCode = ?";
		logger.debug(statement);
		PrpDriskConfigDto prpDriskConfigDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, comCode);
		dbManager.setString(2, riskCode);
		// The three binds follow the placeholder order: comCode, riskCode, configCode.
		dbManager.setString(3, configCode);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Only the first row is used; none gives null.
		if (resultSet.next()) {
			prpDriskConfigDto = new PrpDriskConfigDto();
			prpDriskConfigDto.setComCode(dbManager.getString(resultSet, 1));
			prpDriskConfigDto.setRiskCode(dbManager.getString(resultSet, 2));
			prpDriskConfigDto.setConfigCode(dbManager.getString(resultSet, 3));
			prpDriskConfigDto.setConfigValue(dbManager.getString(resultSet, 4));
		}
		resultSet.close();
		return prpDriskConfigDto;
	}
}
