/*
 * Looks up one PrpDkind row by its risk code and kind code and returns it as a PrpDkindDto with
 * its calculate flag, or null when no row matches.
 */
package com.sylarix.platform.resource.dtofactory.domain;

import com.sylarix.function.insutil.dto.domain.PrpDkindDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads the table PrpDkind.
 */
public class DBPrpDkind {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpDkind.class);

	public DBPrpDkind(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public PrpDkindDto findByPrimaryKey(String riskCode, String kindCode) throws Exception {
		String statement = "Select riskCode, kindCode, calculateFlag From PrpDkind Where riskCode = ? And kindCode = ?";
		logger.debug(statement);
		PrpDkindDto prpDkindDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, riskCode);
		// Parameters bind in the order of the placeholders: riskCode first, kindCode second.
		dbManager.setString(2, kindCode);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Only the first matching row is copied, by column position in Select-list order.
		if (resultSet.next()) {
			prpDkindDto = new PrpDkindDto();
			prpDkindDto.setRiskCode(dbManager.getString(resultSet, 1));
			prpDkindDto.setKindCode(dbManager.getString(resultSet, 2));
			prpDkindDto.setCalculateFlag(dbManager.getString(resultSet, 3));
		}
		resultSet.close();
		return prpDkindDto;
	}
}
