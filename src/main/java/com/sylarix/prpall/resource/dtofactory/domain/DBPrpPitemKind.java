/*
 * Reads rows of PrpPitemKind, 35 columns each, into PrpPitemKindDto objects through the DBManager
 * given at construction. findByConditions appends the caller's text after Where, optionally moves
 * past earlier pages, and copies each row by column index. The one-argument overload asks for page
 * 0, meaning all rows.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpPitemKindDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpPitemKind.
 */
public class DBPrpPitemKind {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpPitemKind.class);

	public DBPrpPitemKind(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// The order of this select list fixes the getter indexes below: endorseNo is 1 and
		// chgPremium is 35. Inserting a column in the middle means renumbering every later getter.
		String statement = "Select endorseNo, itemKindNo, quantity, riskCode, kindCode, kindName, itemCode, itemDetailName, addressNo, calculateFlag, currency, startDate, startHour, endDate, endHour, unitAmount, amount, rate, shortRate, adjustRate, discount, premium, basePremium, benchMarkPremium, noTaxPremium, taxFee, taxRate, taxFlag, deductible, totalLossRatio, kindFlag, flag, policyNo, chgAmount, chgPremium From PrpPitemKind Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpPitemKindDto prpPitemKindDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// For pageNo above 1, locate receives the number of rows on earlier pages. For example,
		// page 4 at 25 rows each gives 75. Page 1 needs no skip.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// Only a positive pageNo caps the loop. pageNo 1 with rowsPerPage 0 returns an empty
			// collection, because the first row already makes count exceed 0.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpPitemKindDto = new PrpPitemKindDto();
			prpPitemKindDto.setEndorseNo(dbManager.getString(resultSet, 1));
			// itemKindNo is read as long and quantity as double. The other numeric columns use
			// getDouble, except the two hour columns, which use getInt.
			prpPitemKindDto.setItemKindNo(dbManager.getLong(resultSet, 2));
			prpPitemKindDto.setQuantity(dbManager.getDouble(resultSet, 3));
			prpPitemKindDto.setRiskCode(dbManager.getString(resultSet, 4));
			prpPitemKindDto.setKindCode(dbManager.getString(resultSet, 5));
			prpPitemKindDto.setKindName(dbManager.getString(resultSet, 6));
			prpPitemKindDto.setItemCode(dbManager.getString(resultSet, 7));
			prpPitemKindDto.setItemDetailName(dbManager.getString(resultSet, 8));
			prpPitemKindDto.setAddressNo(dbManager.getString(resultSet, 9));
			prpPitemKindDto.setCalculateFlag(dbManager.getString(resultSet, 10));
			prpPitemKindDto.setCurrency(dbManager.getString(resultSet, 11));
			// startDate and endDate keep date and time to the second through
			// DateTime.YEAR_TO_SECOND. Their hours are read separately, at indexes 13 and 15.
			prpPitemKindDto.setStartDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 12));
			prpPitemKindDto.setStartHour(dbManager.getInt(resultSet, 13));
			prpPitemKindDto.setEndDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 14));
			prpPitemKindDto.setEndHour(dbManager.getInt(resultSet, 15));
			prpPitemKindDto.setUnitAmount(dbManager.getDouble(resultSet, 16));
			prpPitemKindDto.setAmount(dbManager.getDouble(resultSet, 17));
			prpPitemKindDto.setRate(dbManager.getDouble(resultSet, 18));
			prpPitemKindDto.setShortRate(dbManager.getDouble(resultSet, 19));
			prpPitemKindDto.setAdjustRate(dbManager.getDouble(resultSet, 20));
			prpPitemKindDto.setDiscount(dbManager.getDouble(resultSet, 21));
			prpPitemKindDto.setPremium(dbManager.getDouble(resultSet, 22));
			prpPitemKindDto.setBasePremium(dbManager.getDouble(resultSet, 23));
			prpPitemKindDto.setBenchMarkPremium(dbManager.getDouble(resultSet, 24));
			prpPitemKindDto.setNoTaxPremium(dbManager.getDouble(resultSet, 25));
			prpPitemKindDto.setTaxFee(dbManager.getDouble(resultSet, 26));
			prpPitemKindDto.setTaxRate(dbManager.getDouble(resultSet, 27));
			prpPitemKindDto.setTaxFlag(dbManager.getString(resultSet, 28));
			prpPitemKindDto.setDeductible(dbManager.getDouble(resultSet, 29));
			prpPitemKindDto.setTotalLossRatio(dbManager.getDouble(resultSet, 30));
			prpPitemKindDto.setKindFlag(dbManager.getString(resultSet, 31));
			prpPitemKindDto.setFlag(dbManager.getString(resultSet, 32));
			prpPitemKindDto.setPolicyNo(dbManager.getString(resultSet, 33));
			prpPitemKindDto.setChgAmount(dbManager.getDouble(resultSet, 34));
			prpPitemKindDto.setChgPremium(dbManager.getDouble(resultSet, 35));
			collection.add(prpPitemKindDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
