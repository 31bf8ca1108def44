/*
 * Reads coverage rows of PrpCPitemKind into PrpCPitemKindDto objects through the caller's
 * DBManager, thirty-two columns mapped by position, returning either every row that matches a
 * conditions clause or one page of them. Amounts, rates and premiums come back as doubles,
 * itemKindNo as a long, the hours as ints and the two dates as DateTime values.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpCPitemKindDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCPitemKind.
 */
public class DBPrpCPitemKind {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpCPitemKind.class);

	public DBPrpCPitemKind(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * The select list and the setter indices below must stay aligned one to one, since inserting a
	 * column shifts every later index. With pageNo 1 no locate call is made and at most
	 * rowsPerPage rows are kept; for a larger pageNo, locate first receives rowsPerPage times
	 * (pageNo - 1).
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select policyNo, itemKindNo, quantity, addressNo, adjustRate, amount, benchMarkPremium, calculateFlag, deductible, discount, endDate, endHour, flag, kindName, noTaxPremium, premium, rate, shortRate, startDate, startHour, taxFee, taxFlag, taxRate, unitAmount, riskCode, kindCode, itemCode, itemDetailName, currency, basePremium, totalLossRatio, kindFlag From PrpCPitemKind Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpCPitemKindDto prpCPitemKindDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			// count starts at zero on each call and counts only rows read in this loop, after any
			// locate, so the limit applies to the page itself.
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpCPitemKindDto = new PrpCPitemKindDto();
			prpCPitemKindDto.setPolicyNo(dbManager.getString(resultSet, 1));
			prpCPitemKindDto.setItemKindNo(dbManager.getLong(resultSet, 2));
			prpCPitemKindDto.setQuantity(dbManager.getDouble(resultSet, 3));
			prpCPitemKindDto.setAddressNo(dbManager.getString(resultSet, 4));
			prpCPitemKindDto.setAdjustRate(dbManager.getDouble(resultSet, 5));
			prpCPitemKindDto.setAmount(dbManager.getDouble(resultSet, 6));
			prpCPitemKindDto.setBenchMarkPremium(dbManager.getDouble(resultSet, 7));
			prpCPitemKindDto.setCalculateFlag(dbManager.getString(resultSet, 8));
			prpCPitemKindDto.setDeductible(dbManager.getDouble(resultSet, 9));
			prpCPitemKindDto.setDiscount(dbManager.getDouble(resultSet, 10));
			// Dates are read at YEAR_TO_SECOND precision; the hours are separate integer columns,
			// endHour at index 12 and startHour at index 20, and are not folded into these dates.
			prpCPitemKindDto.setEndDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 11));
			prpCPitemKindDto.setEndHour(dbManager.getInt(resultSet, 12));
			prpCPitemKindDto.setFlag(dbManager.getString(resultSet, 13));
			prpCPitemKindDto.setKindName(dbManager.getString(resultSet, 14));
			prpCPitemKindDto.setNoTaxPremium(dbManager.getDouble(resultSet, 15));
			prpCPitemKindDto.setPremium(dbManager.getDouble(resultSet, 16));
			prpCPitemKindDto.setRate(dbManager.getDouble(resultSet, 17));
			prpCPitemKindDto.setShortRate(dbManager.getDouble(resultSet, 18));
			prpCPitemKindDto.setStartDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 19));
			prpCPitemKindDto.setStartHour(dbManager.getInt(resultSet, 20));
			prpCPitemKindDto.setTaxFee(dbManager.getDouble(resultSet, 21));
			prpCPitemKindDto.setTaxFlag(dbManager.getString(resultSet, 22));
			prpCPitemKindDto.setTaxRate(dbManager.getDouble(resultSet, 23));
			prpCPitemKindDto.setUnitAmount(dbManager.getDouble(resultSet, 24));
			prpCPitemKindDto.setRiskCode(dbManager.getString(resultSet, 25));
			prpCPitemKindDto.setKindCode(dbManager.getString(resultSet, 26));
			prpCPitemKindDto.setItemCode(dbManager.getString(resultSet, 27));
			prpCPitemKindDto.setItemDetailName(dbManager.getString(resultSet, 28));
			prpCPitemKindDto.setCurrency(dbManager.getString(resultSet, 29));
			prpCPitemKindDto.setBasePremium(dbManager.getDouble(resultSet, 30));
			prpCPitemKindDto.setTotalLossRatio(dbManager.getDouble(resultSet, 31));
			prpCPitemKindDto.setKindFlag(dbManager.getString(resultSet, 32));
			collection.add(prpCPitemKindDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * Returns all matching rows, since pageNo 0 turns off both locate and the rowsPerPage limit.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
