/*
 * Fetches the single PrpPexpense row for an endorseNo into a PrpPexpenseDto, binding the key as a
 * prepared-statement parameter on the shared DBManager.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpPexpenseDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpPexpense.
 */
public class DBPrpPexpense {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpPexpense.class);

	public DBPrpPexpense(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public PrpPexpenseDto findByPrimaryKey(String endorseNo) throws Exception {
		String statement = " Select endorseNo, riskCode, manageFeeRate, policyNo From PrpPexpense Where endorseNo = ?";
		logger.debug(statement);
		// Must come before setString and executePreparedQuery, because those calls take no
		// statement argument and act on the one DBManager has just prepared.
		dbManager.prepareStatement(statement);
		dbManager.setString(1, endorseNo);
		PrpPexpenseDto prpPexpenseDto = null;
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Only the first row is read. When no row matches, the method returns null, so callers
		// must check for it.
		if (resultSet.next()) {
			prpPexpenseDto = new PrpPexpenseDto();
			prpPexpenseDto.setEndorseNo(dbManager.getString(resultSet, 1));
			prpPexpenseDto.setRiskCode(dbManager.getString(resultSet, 2));
			prpPexpenseDto.setManageFeeRate(dbManager.getDouble(resultSet, 3));
			prpPexpenseDto.setPolicyNo(dbManager.getString(resultSet, 4));
		}
		resultSet.close();
		return prpPexpenseDto;
	}
}
