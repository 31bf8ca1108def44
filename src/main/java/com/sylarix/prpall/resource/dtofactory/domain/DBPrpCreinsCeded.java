/*
 * Looks up the PrpCreinsCeded row for one policy number and copies its three columns into a
 * PrpCreinsCededDto.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpCreinsCededDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCreinsCeded.
 */
public class DBPrpCreinsCeded {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpCreinsCeded.class);

	public DBPrpCreinsCeded(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Returns null when no row has this policyNo. If several rows match, only the first one the
	 * result set gives is copied.
	 */
	public PrpCreinsCededDto findByPrimaryKey(String policyNo) throws Exception {
		String statement = " Select policyNo, offeredLine, reinsCededType From PrpCreinsCeded Where policyNo = ?";
		logger.debug(statement);
		// The statement is prepared on dbManager, which keeps it for the setString and
		// executePreparedQuery calls that follow, so these steps must stay in this order.
		dbManager.prepareStatement(statement);
		dbManager.setString(1, policyNo);
		PrpCreinsCededDto prpCreinsCededDto = null;
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			prpCreinsCededDto = new PrpCreinsCededDto();
			prpCreinsCededDto.setPolicyNo(dbManager.getString(resultSet, 1));
			prpCreinsCededDto.setOfferedLine(dbManager.getDouble(resultSet, 2));
			prpCreinsCededDto.setReinsCededType(dbManager.getString(resultSet, 3));
		}
		resultSet.close();
		return prpCreinsCededDto;
	}
}
