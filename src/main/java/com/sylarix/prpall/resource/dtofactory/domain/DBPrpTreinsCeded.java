/*
 * Looks up the single PrpTreinsCeded row for one proposalNo through the DBManager given at
 * construction, and returns it as a PrpTreinsCededDto.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpTreinsCededDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpTreinsCeded.
 */
public class DBPrpTreinsCeded {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpTreinsCeded.class);

	public DBPrpTreinsCeded(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Binds proposalNo to the only placeholder and returns null when no row matches. offeredLine
	 * is read as a double.
	 */
	public PrpTreinsCededDto findByPrimaryKey(String proposalNo) throws Exception {
		String statement = " Select proposalNo, offeredLine, reinsCededType From PrpTreinsCeded Where proposalNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, proposalNo);
		PrpTreinsCededDto prpTreinsCededDto = null;
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Only the first row is mapped. If several rows share the proposalNo, the rest are
		// ignored.
		if (resultSet.next()) {
			prpTreinsCededDto = new PrpTreinsCededDto();
			prpTreinsCededDto.setProposalNo(dbManager.getString(resultSet, 1));
			prpTreinsCededDto.setOfferedLine(dbManager.getDouble(resultSet, 2));
			prpTreinsCededDto.setReinsCededType(dbManager.getString(resultSet, 3));
		}
		resultSet.close();
		return prpTreinsCededDto;
	}
}
