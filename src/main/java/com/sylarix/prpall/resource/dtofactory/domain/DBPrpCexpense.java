/*
 * Writes and reads the single PrpCexpense row keyed by policyNo through prepared statements on the
 * shared DBManager. update rewrites manageFeeRate and riskCode, and findByPrimaryKey returns a
 * PrpCexpenseDto or null. Each method prepares, binds and then executes, because the setters take
 * only a position and act on the statement last prepared on dbManager.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpCexpenseDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCexpense.
 */
public class DBPrpCexpense {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpCexpense.class);

	public DBPrpCexpense(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public void update(PrpCexpenseDto prpCexpenseDto) throws Exception {
		// policyNo serves only as the key and is bound last, as parameter 3. The method does not
		// check how many rows changed, so an unknown policyNo leaves the table as it was.
		String statement = " Update PrpCexpense Set manageFeeRate = ?, riskCode = ? Where policyNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setDouble(1, prpCexpenseDto.getManageFeeRate());
		dbManager.setString(2, prpCexpenseDto.getRiskCode());
		dbManager.setString(3, prpCexpenseDto.getPolicyNo());
		dbManager.executePreparedUpdate();
	}

	public PrpCexpenseDto findByPrimaryKey(String policyNo) throws Exception {
		String statement = " Select policyNo, manageFeeRate, riskCode From PrpCexpense Where policyNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, policyNo);
		PrpCexpenseDto prpCexpenseDto = null;
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Only the first row is mapped. When policyNo has no row the method returns null, so
		// callers must check for it.
		if (resultSet.next()) {
			prpCexpenseDto = new PrpCexpenseDto();
			prpCexpenseDto.setPolicyNo(dbManager.getString(resultSet, 1));
			prpCexpenseDto.setManageFeeRate(dbManager.getDouble(resultSet, 2));
			prpCexpenseDto.setRiskCode(dbManager.getString(resultSet, 3));
		}
		resultSet.close();
		return prpCexpenseDto;
	}
}
