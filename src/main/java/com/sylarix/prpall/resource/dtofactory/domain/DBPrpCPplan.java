/*
 * Loads PrpCPplan rows that match a caller's WHERE text into PrpCPplanDto objects, either every
 * match or one page of them. Each call builds the SELECT text and runs it through the DBManager
 * held by the instance. It copies each row into a new DTO by column position and closes the result
 * set before returning the Collection. The one-argument overload passes pageNo 0, which turns
 * paging off.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpCPplanDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCPplan.
 */
public class DBPrpCPplan {
	/**
	 * Set once by the constructor; every query in the class runs through it.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpCPplan.class);

	public DBPrpCPplan(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// The condition is appended after Where as given, so it must be a whole SQL boolean
		// expression. The order of this column list fixes the numeric positions read in the loop.
		String statement = "Select policyNo, serialNo, currency, payNo, planDate, planFee, delinquentFee, endorseNo, flag, noTaxPremium, payReason, planRate, planStartDate, taxFee From PrpCPplan Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpCPplanDto prpCPplanDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// Pages 0 and 1 start at the first row. For pageNo 3 and rowsPerPage 10, locate is asked
		// to skip 10 * (3 - 1) = 20 rows.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// count rises before this test, so pageNo 3 with 10 per page yields at most rows 21 to
			// 30. With pageNo 1 and rowsPerPage 0 the first row breaks out and the collection is
			// empty. With pageNo 0 or below every row is read.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpCPplanDto = new PrpCPplanDto();
			prpCPplanDto.setPolicyNo(dbManager.getString(resultSet, 1));
			prpCPplanDto.setSerialNo(dbManager.getLong(resultSet, 2));
			prpCPplanDto.setCurrency(dbManager.getString(resultSet, 3));
			prpCPplanDto.setPayNo(dbManager.getLong(resultSet, 4));
			// The two date columns, positions 5 and 13, are read with YEAR_TO_SECOND precision.
			prpCPplanDto.setPlanDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 5));
			prpCPplanDto.setPlanFee(dbManager.getDouble(resultSet, 6));
			prpCPplanDto.setDelinquentFee(dbManager.getDouble(resultSet, 7));
			prpCPplanDto.setEndorseNo(dbManager.getString(resultSet, 8));
			prpCPplanDto.setFlag(dbManager.getString(resultSet, 9));
			prpCPplanDto.setNoTaxPremium(dbManager.getDouble(resultSet, 10));
			prpCPplanDto.setPayReason(dbManager.getString(resultSet, 11));
			prpCPplanDto.setPlanRate(dbManager.getDouble(resultSet, 12));
			prpCPplanDto.setPlanStartDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 13));
			prpCPplanDto.setTaxFee(dbManager.getDouble(resultSet, 14));
			collection.add(prpCPplanDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
