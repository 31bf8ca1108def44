/*
 * Overwrites and fetches a single PrpTexpense row keyed by proposalNo, using prepared statements
 * on a DBManager. Each method first prepares its statement on dbManager, then binds parameters by
 * position and executes. The binding calls name no statement, so they act on the statement just
 * prepared, and that order must be kept.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpTexpenseDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpTexpense.
 */
public class DBPrpTexpense {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpTexpense.class);

	public DBPrpTexpense(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Writes manageFeeRate and riskCode to every row whose proposalNo equals the DTO's. If no row
	 * matches, the table is left unchanged.
	 */
	public void update(PrpTexpenseDto prpTexpenseDto) throws Exception {
		String statement = " Update PrpTexpense Set manageFeeRate = ?, riskCode = ? Where proposalNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		// Binding follows the question marks: the two SET values come first and the key is bound
		// last, as parameter 3.
		dbManager.setDouble(1, prpTexpenseDto.getManageFeeRate());
		dbManager.setString(2, prpTexpenseDto.getRiskCode());
		dbManager.setString(3, prpTexpenseDto.getProposalNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Returns null when no row has this proposalNo. If several rows match, only the first is
	 * copied.
	 */
	public PrpTexpenseDto findByPrimaryKey(String proposalNo) throws Exception {
		String statement = " Select proposalNo, manageFeeRate, riskCode From PrpTexpense Where proposalNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, proposalNo);
		PrpTexpenseDto prpTexpenseDto = null;
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			prpTexpenseDto = new PrpTexpenseDto();
			prpTexpenseDto.setProposalNo(dbManager.getString(resultSet, 1));
			prpTexpenseDto.setManageFeeRate(dbManager.getDouble(resultSet, 2));
			prpTexpenseDto.setRiskCode(dbManager.getString(resultSet, 3));
		}
		resultSet.close();
		return prpTexpenseDto;
	}
}
