/*
 * Runs a select over PrpCplan with a where clause written by the caller, and copies each row into
 * a PrpCplanDto. The paged form can limit the result to one page, chosen by page number and page
 * size. The one-argument overload forwards page 0, which returns every matching row.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpCplanDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCplan.
 */
public class DBPrpCplan {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpCplan.class);

	public DBPrpCplan(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * conditions goes after Where unchanged. Page 2 with rowsPerPage 5 passes 5 * (2 - 1) = 5 to
	 * locate and then keeps up to five rows. A pageNo of 0 or less keeps them all.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// The getter indices follow this list. serialNo (2) and payNo (4) are read as longs, and
		// the date columns planStartDate (6) and planDate (12) as YEAR_TO_SECOND date-times.
		String statement = "Select policyNo, serialNo, currency, payNo, planFee, planStartDate, delinquentFee, endorseNo, flag, noTaxPremium, payReason, planDate, planRate, taxFee From PrpCplan Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpCplanDto prpCplanDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// The row that lifts count past rowsPerPage ends the loop before it is mapped, so a
			// page never holds more than rowsPerPage DTOs.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpCplanDto = new PrpCplanDto();
			prpCplanDto.setPolicyNo(dbManager.getString(resultSet, 1));
			prpCplanDto.setSerialNo(dbManager.getLong(resultSet, 2));
			prpCplanDto.setCurrency(dbManager.getString(resultSet, 3));
			prpCplanDto.setPayNo(dbManager.getLong(resultSet, 4));
			prpCplanDto.setPlanFee(dbManager.getDouble(resultSet, 5));
			prpCplanDto.setPlanStartDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 6));
			prpCplanDto.setDelinquentFee(dbManager.getDouble(resultSet, 7));
			prpCplanDto.setEndorseNo(dbManager.getString(resultSet, 8));
			prpCplanDto.setFlag(dbManager.getString(resultSet, 9));
			prpCplanDto.setNoTaxPremium(dbManager.getDouble(resultSet, 10));
			prpCplanDto.setPayReason(dbManager.getString(resultSet, 11));
			prpCplanDto.setPlanDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 12));
			prpCplanDto.setPlanRate(dbManager.getDouble(resultSet, 13));
			prpCplanDto.setTaxFee(dbManager.getDouble(resultSet, 14));
			collection.add(prpCplanDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * Same as page 0 and size 0: no locate call and no row limit.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
