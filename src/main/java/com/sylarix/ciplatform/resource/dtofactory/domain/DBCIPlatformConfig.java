/*
 * Reads one CIPlatformConfig row by configCode, comCode and riskCode through the DBManager given
 * at construction, which the caller opens and closes.
 */
package com.sylarix.ciplatform.resource.dtofactory.domain;

import com.sylarix.ciplatform.dto.domain.CIPlatformConfigDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads the table CIPlatformConfig.
 */
public class DBCIPlatformConfig {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBCIPlatformConfig.class);

	public DBCIPlatformConfig(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Each key part is bound as a parameter; no match gives null, and when several rows match only
	 * the first is read.
	 */
	public CIPlatformConfigDto findByPrimaryKey(String configCode, String comCode, String riskCode) throws Exception {
		String statement = "Select configCode, comCode, riskCode, configValue, validStatus From CIPlatformConfig Where configCode = ? And comCode = ? And riskCode = ?";
		logger.debug(statement);
		CIPlatformConfigDto cIPlatformConfigDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, configCode);
		dbManager.setString(2, comCode);
		dbManager.setString(3, riskCode);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Each setter right-trims its value, so padded column values come back without trailing
		// blanks.
		if (resultSet.next()) {
			cIPlatformConfigDto = new CIPlatformConfigDto();
			cIPlatformConfigDto.setConfigCode(dbManager.getString(resultSet, 1));
			cIPlatformConfigDto.setComCode(dbManager.getString(resultSet, 2));
			cIPlatformConfigDto.setRiskCode(dbManager.getString(resultSet, 3));
			cIPlatformConfigDto.setConfigValue(dbManager.getString(resultSet, 4));
			cIPlatformConfigDto.setValidStatus(dbManager.getString(resultSet, 5));
		}
		// Only the result set is closed here; the connection stays with the caller.
		resultSet.close();
		return cIPlatformConfigDto;
	}
}
