/*
 * Writes and reads the management fee rate and risk code of PrpCPexpense by policy number, binding
 * all values as parameters of statements prepared on the caller's DBManager.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpCPexpenseDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCPexpense.
 */
public class DBPrpCPexpense {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpCPexpense.class);

	public DBPrpCPexpense(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Changes every row whose policyNo matches the dto's and returns nothing about how many rows
	 * that was; when no row matches, the table is left as it was.
	 */
	public void update(PrpCPexpenseDto prpCPexpenseDto) throws Exception {
		String statement = " Update PrpCPexpense Set manageFeeRate = ?, riskCode = ? Where policyNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setDouble(1, prpCPexpenseDto.getManageFeeRate());
		dbManager.setString(2, prpCPexpenseDto.getRiskCode());
		dbManager.setString(3, prpCPexpenseDto.getPolicyNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Returns null when no row has the policy number; if several did, only the first one the query
	 * yields is mapped.
	 */
	public PrpCPexpenseDto findByPrimaryKey(String policyNo) throws Exception {
		String statement = " Select policyNo, manageFeeRate, riskCode From PrpCPexpense Where policyNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, policyNo);
		PrpCPexpenseDto prpCPexpenseDto = null;
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			prpCPexpenseDto = new PrpCPexpenseDto();
			prpCPexpenseDto.setPolicyNo(dbManager.getString(resultSet, 1));
			prpCPexpenseDto.setManageFeeRate(dbManager.getDouble(resultSet, 2));
			prpCPexpenseDto.setRiskCode(dbManager.getString(resultSet, 3));
		}
		resultSet.close();
		return prpCPexpenseDto;
	}
}
