/*
 * Turns PrpTengage rows, selected by a WHERE condition the caller supplies, into PrpTengageDto
 * objects. The paged findByConditions runs the statement on the DBManager, offsets by whole pages
 * when pageNo exceeds 1, copies eight columns per kept row and closes the result set. The
 * single-argument form returns every matching row.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpTengageDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpTengage.
 */
public class DBPrpTengage {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpTengage.class);

	public DBPrpTengage(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * An edge case: with pageNo 1 and rowsPerPage 0, the first row already makes count exceed
	 * rowsPerPage, so an empty collection comes back.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select proposalNo, serialNo, lineNo, clauseCode, clauses, titleFlag, riskCode, flag From PrpTengage Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpTengageDto prpTengageDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// The limit applies only when pageNo is positive; otherwise the loop drains the whole
			// result set.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpTengageDto = new PrpTengageDto();
			prpTengageDto.setProposalNo(dbManager.getString(resultSet, 1));
			// serialNo and lineNo are read with getLong here, while PrpTcoins reads its serialNo
			// with getInt.
			prpTengageDto.setSerialNo(dbManager.getLong(resultSet, 2));
			prpTengageDto.setLineNo(dbManager.getLong(resultSet, 3));
			prpTengageDto.setClauseCode(dbManager.getString(resultSet, 4));
			prpTengageDto.setClauses(dbManager.getString(resultSet, 5));
			prpTengageDto.setTitleFlag(dbManager.getString(resultSet, 6));
			prpTengageDto.setRiskCode(dbManager.getString(resultSet, 7));
			prpTengageDto.setFlag(dbManager.getString(resultSet, 8));
			collection.add(prpTengageDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * pageNo 0 switches off both the offset and the row limit.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
