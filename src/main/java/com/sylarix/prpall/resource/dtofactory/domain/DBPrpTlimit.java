/*
 * Reads PrpTlimit rows into PrpTlimitDto objects from a WHERE condition the caller writes, with
 * optional paging through the DBManager. Six columns are copied by position per kept row, and the
 * one-argument overload returns every matching row.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpTlimitDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpTlimit.
 */
public class DBPrpTlimit {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpTlimit.class);

	public DBPrpTlimit(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Worked case: pageNo 2 and rowsPerPage 15 give locate an offset of 15, and at most 15 rows
	 * follow. With rowsPerPage 0 and a positive pageNo, the collection comes back empty.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// The caller's text completes the WHERE clause as it stands, so it must be a valid
		// condition.
		String statement = "Select proposalNo, limitNo, limitFee, riskCode, limitType, currency From PrpTlimit Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpTlimitDto prpTlimitDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpTlimitDto = new PrpTlimitDto();
			prpTlimitDto.setProposalNo(dbManager.getString(resultSet, 1));
			// limitNo is read as long and limitFee as double. Their indexes match their positions
			// in the select list.
			prpTlimitDto.setLimitNo(dbManager.getLong(resultSet, 2));
			prpTlimitDto.setLimitFee(dbManager.getDouble(resultSet, 3));
			prpTlimitDto.setRiskCode(dbManager.getString(resultSet, 4));
			prpTlimitDto.setLimitType(dbManager.getString(resultSet, 5));
			prpTlimitDto.setCurrency(dbManager.getString(resultSet, 6));
			collection.add(prpTlimitDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * With zero paging values, neither an offset nor a limit applies.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
