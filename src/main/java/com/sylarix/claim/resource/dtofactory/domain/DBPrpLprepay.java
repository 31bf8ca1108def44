/*
 * Looks up one PrpLprepay row by preCompensateNo and returns it as a PrpLprepayDto, or null when
 * there is no such row.
 */
package com.sylarix.claim.resource.dtofactory.domain;

import com.sylarix.claim.dto.domain.PrpLprepayDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpLprepay.
 */
public class DBPrpLprepay {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpLprepay.class);

	public DBPrpLprepay(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public PrpLprepayDto findByPrimaryKey(String preCompensateNo) throws Exception {
		String statement = "Select preCompensateNo, claimNo, policyNo, riskCode, comCode, sumPrePaid From PrpLprepay Where preCompensateNo = ?";
		logger.debug(statement);
		PrpLprepayDto prpLprepayDto = null;
		// The prepared statement is set up on the shared DBManager, so the single parameter must
		// be bound after this call and before executePreparedQuery.
		dbManager.prepareStatement(statement);
		dbManager.setString(1, preCompensateNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Only the first row is read. Six columns are copied, sumPrePaid as a double and the rest
		// as strings.
		if (resultSet.next()) {
			prpLprepayDto = new PrpLprepayDto();
			prpLprepayDto.setPreCompensateNo(dbManager.getString(resultSet, 1));
			prpLprepayDto.setClaimNo(dbManager.getString(resultSet, 2));
			prpLprepayDto.setPolicyNo(dbManager.getString(resultSet, 3));
			prpLprepayDto.setRiskCode(dbManager.getString(resultSet, 4));
			prpLprepayDto.setComCode(dbManager.getString(resultSet, 5));
			prpLprepayDto.setSumPrePaid(dbManager.getDouble(resultSet, 6));
		}
		resultSet.close();
		return prpLprepayDto;
	}
}
