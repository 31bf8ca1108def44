/*
 * Loads PrpDdeductCond rows into PrpDdeductCondDto beans over a caller-supplied DBManager. The
 * paged findByConditions appends the caller's predicate to a fixed select, uses dbManager.locate
 * to skip earlier pages and stops after rowsPerPage rows. The one-argument overload passes page 0,
 * which disables both steps and returns every match.
 */
package com.sylarix.claim.resource.dtofactory.domain;

import com.sylarix.claim.dto.domain.PrpDdeductCondDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpDdeductCond.
 */
public class DBPrpDdeductCond {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpDdeductCond.class);

	public DBPrpDdeductCond(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// The caller's conditions text goes into the SQL after Where unchanged, so it must be a
		// full predicate in the database's own syntax.
		String statement = "Select riskCode, deductCondCode, kindCode, deductRate From PrpDdeductCond Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpDdeductCondDto prpDdeductCondDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// Skipping only happens from page 2 on. pageNo 4 with rowsPerPage 25 locates at 25*(4-1) =
		// 75.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// A positive pageNo caps the page at rowsPerPage beans, and the loop breaks on the
			// first row past the cap. A zero or negative pageNo reads to the end. rowsPerPage 0
			// with pageNo 1 gives an empty collection.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpDdeductCondDto = new PrpDdeductCondDto();
			prpDdeductCondDto.setRiskCode(dbManager.getString(resultSet, 1));
			prpDdeductCondDto.setDeductCondCode(dbManager.getString(resultSet, 2));
			prpDdeductCondDto.setKindCode(dbManager.getString(resultSet, 3));
			prpDdeductCondDto.setDeductRate(dbManager.getDouble(resultSet, 4));
			collection.add(prpDdeductCondDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * Delegates with pageNo 0 and rowsPerPage 0, meaning all matching rows with no locate step.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
