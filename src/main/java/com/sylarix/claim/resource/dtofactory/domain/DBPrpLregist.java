/*
 * Fetches one PrpLregist row by registNo through a prepared statement and returns it as a
 * PrpLregistDto, or null if the number is not found.
 */
package com.sylarix.claim.resource.dtofactory.domain;

import com.sylarix.claim.dto.domain.PrpLregistDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpLregist.
 */
public class DBPrpLregist {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpLregist.class);

	public DBPrpLregist(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public PrpLregistDto findByPrimaryKey(String registNo) throws Exception {
		String statement = "Select registNo, policyNo, riskCode, comCode, damageStartDate, reportDate, inputDate From PrpLregist Where registNo = ?";
		logger.debug(statement);
		PrpLregistDto prpLregistDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, registNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			prpLregistDto = new PrpLregistDto();
			prpLregistDto.setRegistNo(dbManager.getString(resultSet, 1));
			prpLregistDto.setPolicyNo(dbManager.getString(resultSet, 2));
			prpLregistDto.setRiskCode(dbManager.getString(resultSet, 3));
			prpLregistDto.setComCode(dbManager.getString(resultSet, 4));
			// damageStartDate and reportDate are read with the YEAR_TO_DAY argument, while
			// inputDate at column 7 uses YEAR_TO_SECOND. Keep each argument with its column if the
			// Select list changes.
			prpLregistDto.setDamageStartDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_DAY, 5));
			prpLregistDto.setReportDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_DAY, 6));
			prpLregistDto.setInputDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 7));
		}
		// The result set is closed before returning, whether or not a row was found.
		resultSet.close();
		return prpLregistDto;
	}
}
