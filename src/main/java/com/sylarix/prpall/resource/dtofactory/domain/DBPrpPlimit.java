/*
 * Loads PrpPlimit rows that match caller-written Where text into PrpPlimitDto objects through the
 * shared DBManager, with optional paging. The single-argument form passes page 0 to get all rows.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpPlimitDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpPlimit.
 */
public class DBPrpPlimit {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpPlimit.class);

	public DBPrpPlimit(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select endorseNo, limitNo, limitFee, riskCode, limitType, currency, policyNo From PrpPlimit Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpPlimitDto prpPlimitDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// Hands locate the rows of earlier pages, rowsPerPage * (pageNo - 1). For example, page 2
		// at 10 per page gives 10.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// With pageNo above 0, the row that makes count reach rowsPerPage + 1 ends the loop
			// before it is copied.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpPlimitDto = new PrpPlimitDto();
			prpPlimitDto.setEndorseNo(dbManager.getString(resultSet, 1));
			// limitNo is read as long and limitFee as double. Indexes follow the seven-column
			// select list.
			prpPlimitDto.setLimitNo(dbManager.getLong(resultSet, 2));
			prpPlimitDto.setLimitFee(dbManager.getDouble(resultSet, 3));
			prpPlimitDto.setRiskCode(dbManager.getString(resultSet, 4));
			prpPlimitDto.setLimitType(dbManager.getString(resultSet, 5));
			prpPlimitDto.setCurrency(dbManager.getString(resultSet, 6));
			prpPlimitDto.setPolicyNo(dbManager.getString(resultSet, 7));
			collection.add(prpPlimitDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
