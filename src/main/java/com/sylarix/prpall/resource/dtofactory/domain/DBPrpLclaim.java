/*
 * Fetches one PrpLclaim row by claim number and copies its claimNo, registNo, policyNo and
 * riskCode into a PrpLclaimDto.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpLclaimDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpLclaim.
 */
public class DBPrpLclaim {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpLclaim.class);

	public DBPrpLclaim(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Binds claimNo to the single ? and reads at most one row. It returns null when nothing
	 * matches, and the result set is closed before returning in both cases.
	 */
	public PrpLclaimDto findByPrimaryKey(String claimNo) throws Exception {
		String statement = " Select claimNo, registNo, policyNo, riskCode From PrpLclaim Where claimNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, claimNo);
		PrpLclaimDto prpLclaimDto = null;
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			prpLclaimDto = new PrpLclaimDto();
			prpLclaimDto.setClaimNo(dbManager.getString(resultSet, 1));
			prpLclaimDto.setRegistNo(dbManager.getString(resultSet, 2));
			prpLclaimDto.setPolicyNo(dbManager.getString(resultSet, 3));
			prpLclaimDto.setRiskCode(dbManager.getString(resultSet, 4));
		}
		resultSet.close();
		return prpLclaimDto;
	}
}
