/*
 * Reads clause rows of PrpCPengage through a caller-supplied DBManager into PrpCPengageDto
 * objects, either all matches or one page of them; serialNo and lineNo come back as long values
 * and the other six columns as strings.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpCPengageDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCPengage.
 */
public class DBPrpCPengage {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpCPengage.class);

	public DBPrpCPengage(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Columns are mapped by position, so the select list and the setter indices must change
	 * together. A page limit applies only when pageNo is positive: a positive pageNo with
	 * rowsPerPage 0 yields an empty collection, since the first row already counts past the limit.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select policyNo, serialNo, lineNo, clauseCode, clauses, titleFlag, riskCode, flag From PrpCPengage Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpCPengageDto prpCPengageDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpCPengageDto = new PrpCPengageDto();
			prpCPengageDto.setPolicyNo(dbManager.getString(resultSet, 1));
			prpCPengageDto.setSerialNo(dbManager.getLong(resultSet, 2));
			prpCPengageDto.setLineNo(dbManager.getLong(resultSet, 3));
			prpCPengageDto.setClauseCode(dbManager.getString(resultSet, 4));
			prpCPengageDto.setClauses(dbManager.getString(resultSet, 5));
			prpCPengageDto.setTitleFlag(dbManager.getString(resultSet, 6));
			prpCPengageDto.setRiskCode(dbManager.getString(resultSet, 7));
			prpCPengageDto.setFlag(dbManager.getString(resultSet, 8));
			collection.add(prpCPengageDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * Passes 0 for both paging values, which skips the locate call and the row limit.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
