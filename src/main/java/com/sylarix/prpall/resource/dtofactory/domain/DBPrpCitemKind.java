/*
 * Reads PrpCitemKind rows that match a caller's WHERE text into PrpCitemKindDto objects, one per
 * row, in the order the database returns them. The paged form skips earlier pages through
 * dbManager.locate and stops after rowsPerPage rows. The one-argument form passes pageNo 0 and
 * returns every match. Each of the thirty-two columns is copied by position with no calculation,
 * so the DTOs hold exactly what the table stores.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpCitemKindDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCitemKind.
 */
public class DBPrpCitemKind {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpCitemKind.class);

	public DBPrpCitemKind(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// Thirty-two columns, of which positions 16 and 18 are the dates. Every getter index below
		// depends on this order.
		String statement = "Select policyNo, itemKindNo, kindCode, kindFlag, quantity, riskCode, amount, calculateFlag, currency, flag, itemCode, totalLossRatio, kindName, itemDetailName, addressNo, startDate, startHour, endDate, endHour, unitAmount, rate, shortRate, adjustRate, discount, premium, basePremium, benchMarkPremium, noTaxPremium, taxFee, taxRate, taxFlag, deductible From PrpCitemKind Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpCitemKindDto prpCitemKindDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// At most rowsPerPage rows are mapped per call. pageNo 0 or below reads to the end.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpCitemKindDto = new PrpCitemKindDto();
			prpCitemKindDto.setPolicyNo(dbManager.getString(resultSet, 1));
			// itemKindNo is read as a long.
			prpCitemKindDto.setItemKindNo(dbManager.getLong(resultSet, 2));
			prpCitemKindDto.setKindCode(dbManager.getString(resultSet, 3));
			prpCitemKindDto.setKindFlag(dbManager.getString(resultSet, 4));
			prpCitemKindDto.setQuantity(dbManager.getDouble(resultSet, 5));
			prpCitemKindDto.setRiskCode(dbManager.getString(resultSet, 6));
			prpCitemKindDto.setAmount(dbManager.getDouble(resultSet, 7));
			prpCitemKindDto.setCalculateFlag(dbManager.getString(resultSet, 8));
			prpCitemKindDto.setCurrency(dbManager.getString(resultSet, 9));
			prpCitemKindDto.setFlag(dbManager.getString(resultSet, 10));
			prpCitemKindDto.setItemCode(dbManager.getString(resultSet, 11));
			prpCitemKindDto.setTotalLossRatio(dbManager.getDouble(resultSet, 12));
			prpCitemKindDto.setKindName(dbManager.getString(resultSet, 13));
			prpCitemKindDto.setItemDetailName(dbManager.getString(resultSet, 14));
			prpCitemKindDto.setAddressNo(dbManager.getString(resultSet, 15));
			// startDate and endDate are read with YEAR_TO_SECOND precision, while startHour and
			// endHour, positions 17 and 19, come back as separate ints.
			prpCitemKindDto.setStartDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 16));
			prpCitemKindDto.setStartHour(dbManager.getInt(resultSet, 17));
			prpCitemKindDto.setEndDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 18));
			prpCitemKindDto.setEndHour(dbManager.getInt(resultSet, 19));
			prpCitemKindDto.setUnitAmount(dbManager.getDouble(resultSet, 20));
			// rate, shortRate, adjustRate and discount are copied as stored; nothing here derives
			// premium from them.
			prpCitemKindDto.setRate(dbManager.getDouble(resultSet, 21));
			prpCitemKindDto.setShortRate(dbManager.getDouble(resultSet, 22));
			prpCitemKindDto.setAdjustRate(dbManager.getDouble(resultSet, 23));
			prpCitemKindDto.setDiscount(dbManager.getDouble(resultSet, 24));
			prpCitemKindDto.setPremium(dbManager.getDouble(resultSet, 25));
			prpCitemKindDto.setBasePremium(dbManager.getDouble(resultSet, 26));
			prpCitemKindDto.setBenchMarkPremium(dbManager.getDouble(resultSet, 27));
			// noTaxPremium, taxFee and taxRate, positions 28 to 30, are read independently, and
			// this method does not check that they agree.
			prpCitemKindDto.setNoTaxPremium(dbManager.getDouble(resultSet, 28));
			prpCitemKindDto.setTaxFee(dbManager.getDouble(resultSet, 29));
			prpCitemKindDto.setTaxRate(dbManager.getDouble(resultSet, 30));
			// taxFlag is the one string among the trailing numeric columns; deductible at 32 is
			// the last position.
			prpCitemKindDto.setTaxFlag(dbManager.getString(resultSet, 31));
			prpCitemKindDto.setDeductible(dbManager.getDouble(resultSet, 32));
			collection.add(prpCitemKindDto);
		}
		// Closed after the loop, including when it breaks on a full page.
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
