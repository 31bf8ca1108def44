/*
 * Loads PrpDaccidentDeduct rows into PrpDaccidentDeductDto beans through a DBManager passed in by
 * the caller. The paged findByConditions builds the SQL from the caller's predicate, skips earlier
 * pages with dbManager.locate, then maps up to rowsPerPage rows. The one-argument overload calls
 * it with page 0, which turns the row limit off.
 */
package com.sylarix.claim.resource.dtofactory.domain;

import com.sylarix.claim.dto.domain.PrpDaccidentDeductDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpDaccidentDeduct.
 */
public class DBPrpDaccidentDeduct {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpDaccidentDeduct.class);

	public DBPrpDaccidentDeduct(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Runs the query over the shared dbManager and returns the page of beans in result order.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// conditions is appended after Where verbatim, so it must be a complete SQL predicate and
		// is not bound as a parameter.
		String statement = "Select riskCode, indemnityDuty, kindCode, deductibleRate From PrpDaccidentDeduct Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpDaccidentDeductDto prpDaccidentDeductDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// Pages 0 and 1 start at the first row. For later pages the cursor is moved past the
		// earlier ones: pageNo 3 with rowsPerPage 10 locates at 10*(3-1) = 20.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// With pageNo above 0, reading stops once rowsPerPage rows are mapped, e.g. the 11th
			// row for 10 per page. With pageNo 0 or below every row is read. With pageNo 1 and
			// rowsPerPage 0 the result is empty.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpDaccidentDeductDto = new PrpDaccidentDeductDto();
			prpDaccidentDeductDto.setRiskCode(dbManager.getString(resultSet, 1));
			prpDaccidentDeductDto.setIndemnityDuty(dbManager.getString(resultSet, 2));
			prpDaccidentDeductDto.setKindCode(dbManager.getString(resultSet, 3));
			prpDaccidentDeductDto.setDeductibleRate(dbManager.getDouble(resultSet, 4));
			collection.add(prpDaccidentDeductDto);
		}
		// Closed only after the loop has finished or broken off.
		resultSet.close();
		return collection;
	}

	/**
	 * Passes pageNo 0, so no location step is taken and all matching rows are returned.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
