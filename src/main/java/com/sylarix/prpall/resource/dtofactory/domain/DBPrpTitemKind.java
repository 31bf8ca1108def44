/*
 * Reads PrpTitemKind rows into PrpTitemKindDto objects from a WHERE condition the caller writes,
 * with optional paging. The paged findByConditions logs and runs the statement on the shared
 * DBManager. When pageNo is above 1, it passes locate the number of rows on earlier pages, then
 * copies thirty-two columns per kept row by position and closes the result set. The
 * single-argument form returns all matching rows.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpTitemKindDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpTitemKind.
 */
public class DBPrpTitemKind {
	/**
	 * The manager given to the constructor. All queries in the class run through it.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpTitemKind.class);

	public DBPrpTitemKind(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Worked case: pageNo 4 and rowsPerPage 25 give locate an offset of 75, and then up to 25 rows
	 * are copied. pageNo 1 copies up to rowsPerPage rows from the start without calling locate.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// The caller's conditions string is appended as the complete WHERE clause, so it must be a
		// full condition on PrpTitemKind columns.
		String statement = "Select proposalNo, itemKindNo, quantity, addressNo, adjustRate, amount, basePremium, benchMarkPremium, calculateFlag, deductible, discount, endDate, endHour, flag, kindCode, kindName, noTaxPremium, premium, rate, shortRate, startDate, startHour, taxFee, taxFlag, taxRate, unitAmount, riskCode, itemCode, itemDetailName, currency, totalLossRatio, kindFlag From PrpTitemKind Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpTitemKindDto prpTitemKindDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// The offset applies only from page 2 on; page 1 and non-positive page numbers read from
		// the first row.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// The limit is checked before building a DTO, so the row after a full page is skipped
			// and the loop ends.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpTitemKindDto = new PrpTitemKindDto();
			prpTitemKindDto.setProposalNo(dbManager.getString(resultSet, 1));
			// itemKindNo is read as long, quantity and the money and rate columns as double, and
			// the codes and flags as strings.
			prpTitemKindDto.setItemKindNo(dbManager.getLong(resultSet, 2));
			prpTitemKindDto.setQuantity(dbManager.getDouble(resultSet, 3));
			prpTitemKindDto.setAddressNo(dbManager.getString(resultSet, 4));
			prpTitemKindDto.setAdjustRate(dbManager.getDouble(resultSet, 5));
			prpTitemKindDto.setAmount(dbManager.getDouble(resultSet, 6));
			prpTitemKindDto.setBasePremium(dbManager.getDouble(resultSet, 7));
			prpTitemKindDto.setBenchMarkPremium(dbManager.getDouble(resultSet, 8));
			prpTitemKindDto.setCalculateFlag(dbManager.getString(resultSet, 9));
			prpTitemKindDto.setDeductible(dbManager.getDouble(resultSet, 10));
			prpTitemKindDto.setDiscount(dbManager.getDouble(resultSet, 11));
			// The start and end dates are DateTime values at YEAR_TO_SECOND precision. startHour
			// and endHour come from separate int columns.
			prpTitemKindDto.setEndDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 12));
			prpTitemKindDto.setEndHour(dbManager.getInt(resultSet, 13));
			prpTitemKindDto.setFlag(dbManager.getString(resultSet, 14));
			prpTitemKindDto.setKindCode(dbManager.getString(resultSet, 15));
			prpTitemKindDto.setKindName(dbManager.getString(resultSet, 16));
			prpTitemKindDto.setNoTaxPremium(dbManager.getDouble(resultSet, 17));
			prpTitemKindDto.setPremium(dbManager.getDouble(resultSet, 18));
			prpTitemKindDto.setRate(dbManager.getDouble(resultSet, 19));
			prpTitemKindDto.setShortRate(dbManager.getDouble(resultSet, 20));
			prpTitemKindDto.setStartDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 21));
			prpTitemKindDto.setStartHour(dbManager.getInt(resultSet, 22));
			prpTitemKindDto.setTaxFee(dbManager.getDouble(resultSet, 23));
			prpTitemKindDto.setTaxFlag(dbManager.getString(resultSet, 24));
			prpTitemKindDto.setTaxRate(dbManager.getDouble(resultSet, 25));
			prpTitemKindDto.setUnitAmount(dbManager.getDouble(resultSet, 26));
			prpTitemKindDto.setRiskCode(dbManager.getString(resultSet, 27));
			prpTitemKindDto.setItemCode(dbManager.getString(resultSet, 28));
			prpTitemKindDto.setItemDetailName(dbManager.getString(resultSet, 29));
			prpTitemKindDto.setCurrency(dbManager.getString(resultSet, 30));
			// totalLossRatio and kindFlag are the last two of the thirty-two selected columns, at
			// positions 31 and 32.
			prpTitemKindDto.setTotalLossRatio(dbManager.getDouble(resultSet, 31));
			prpTitemKindDto.setKindFlag(dbManager.getString(resultSet, 32));
			collection.add(prpTitemKindDto);
		}
		// Closed only after the loop, so the DTOs collected above stay in the returned collection.
		resultSet.close();
		return collection;
	}

	/**
	 * Passes zero paging values, so every row matching the condition is returned.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
