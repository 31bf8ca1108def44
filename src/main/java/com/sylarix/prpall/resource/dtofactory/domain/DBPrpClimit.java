/*
 * Reads PrpClimit rows that match caller-written WHERE text into PrpClimitDto objects, optionally
 * limited to one page. The single-argument overload passes pageNo 0, so the whole result is
 * returned.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpClimitDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpClimit.
 */
public class DBPrpClimit {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpClimit.class);

	public DBPrpClimit(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// The six columns are read by position below; limitNo is read as a long and limitFee as a
		// double.
		String statement = "Select policyNo, limitNo, limitFee, riskCode, limitType, currency From PrpClimit Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpClimitDto prpClimitDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// A page holds at most rowsPerPage rows. With pageNo 0 every matching row is
			// collected.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpClimitDto = new PrpClimitDto();
			prpClimitDto.setPolicyNo(dbManager.getString(resultSet, 1));
			prpClimitDto.setLimitNo(dbManager.getLong(resultSet, 2));
			prpClimitDto.setLimitFee(dbManager.getDouble(resultSet, 3));
			prpClimitDto.setRiskCode(dbManager.getString(resultSet, 4));
			prpClimitDto.setLimitType(dbManager.getString(resultSet, 5));
			prpClimitDto.setCurrency(dbManager.getString(resultSet, 6));
			collection.add(prpClimitDto);
		}
		// Closed once reading stops; the collection is empty when no row matches.
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
