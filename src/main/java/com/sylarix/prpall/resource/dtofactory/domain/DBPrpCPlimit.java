/*
 * Reads limit rows of PrpCPlimit through the caller's DBManager into PrpCPlimitDto objects, six
 * columns mapped by position, returning all rows matching a conditions clause or just one page of
 * them.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpCPlimitDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCPlimit.
 */
public class DBPrpCPlimit {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpCPlimit.class);

	public DBPrpCPlimit(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * A zero or negative pageNo reads every row; otherwise the loop keeps at most rowsPerPage
	 * rows, so pageNo 2 with rowsPerPage 5 passes 5 to locate and keeps at most 5 rows.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select policyNo, limitNo, limitFee, riskCode, limitType, currency From PrpCPlimit Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpCPlimitDto prpCPlimitDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpCPlimitDto = new PrpCPlimitDto();
			prpCPlimitDto.setPolicyNo(dbManager.getString(resultSet, 1));
			prpCPlimitDto.setLimitNo(dbManager.getLong(resultSet, 2));
			prpCPlimitDto.setLimitFee(dbManager.getDouble(resultSet, 3));
			prpCPlimitDto.setRiskCode(dbManager.getString(resultSet, 4));
			prpCPlimitDto.setLimitType(dbManager.getString(resultSet, 5));
			prpCPlimitDto.setCurrency(dbManager.getString(resultSet, 6));
			collection.add(prpCPlimitDto);
		}
		// The result set is closed only after the loop, which includes the case where the loop
		// ends early at the page limit.
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
