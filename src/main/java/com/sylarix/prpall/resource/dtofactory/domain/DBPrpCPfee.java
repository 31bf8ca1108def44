/*
 * Reads premium and amount rows of PrpCPfee through the caller's DBManager into PrpCPfeeDto
 * objects, either one row keyed by policy number and currency or the rows matching a conditions
 * clause, paged or not. Both queries select the same fourteen columns in the same order and map
 * them with the same setter sequence, so a column change must be made in four places: the two
 * select lists and the two mapping blocks.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpCPfeeDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCPfee.
 */
public class DBPrpCPfee {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpCPfee.class);

	public DBPrpCPfee(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Binds both key parts as parameters and maps only the first row returned; when no row has
	 * this policy and currency pair the result is null rather than an empty dto.
	 */
	public PrpCPfeeDto findByPrimaryKey(String policyNo, String currency) throws Exception {
		String statement = " Select policyNo, currency, currency1, exchangeRate1, riskCode, amount, premium, amount1, premium1, currency2, exchangeRate2, amount2, premium2, flag From PrpCPfee Where policyNo = ? And currency = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, policyNo);
		dbManager.setString(2, currency);
		PrpCPfeeDto prpCPfeeDto = null;
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			prpCPfeeDto = new PrpCPfeeDto();
			// Each position in the select list feeds the setter with that index: columns 2, 3 and
			// 10 are the three currencies, and 4 and 11 are the exchange rates read as doubles
			// beside them.
			prpCPfeeDto.setPolicyNo(dbManager.getString(resultSet, 1));
			prpCPfeeDto.setCurrency(dbManager.getString(resultSet, 2));
			prpCPfeeDto.setCurrency1(dbManager.getString(resultSet, 3));
			prpCPfeeDto.setExchangeRate1(dbManager.getDouble(resultSet, 4));
			prpCPfeeDto.setRiskCode(dbManager.getString(resultSet, 5));
			prpCPfeeDto.setAmount(dbManager.getDouble(resultSet, 6));
			prpCPfeeDto.setPremium(dbManager.getDouble(resultSet, 7));
			prpCPfeeDto.setAmount1(dbManager.getDouble(resultSet, 8));
			prpCPfeeDto.setPremium1(dbManager.getDouble(resultSet, 9));
			prpCPfeeDto.setCurrency2(dbManager.getString(resultSet, 10));
			prpCPfeeDto.setExchangeRate2(dbManager.getDouble(resultSet, 11));
			prpCPfeeDto.setAmount2(dbManager.getDouble(resultSet, 12));
			prpCPfeeDto.setPremium2(dbManager.getDouble(resultSet, 13));
			prpCPfeeDto.setFlag(dbManager.getString(resultSet, 14));
		}
		resultSet.close();
		return prpCPfeeDto;
	}

	/**
	 * Unlike findByPrimaryKey, this passes the whole statement text, conditions included, to
	 * executeQuery. For pageNo 2 and rowsPerPage 50, locate gets 50 and at most 50 rows are
	 * collected; the next row read after those ends the loop.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select policyNo, currency, currency1, exchangeRate1, riskCode, amount, premium, amount1, premium1, currency2, exchangeRate2, amount2, premium2, flag From PrpCPfee Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpCPfeeDto prpCPfeeDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpCPfeeDto = new PrpCPfeeDto();
			prpCPfeeDto.setPolicyNo(dbManager.getString(resultSet, 1));
			prpCPfeeDto.setCurrency(dbManager.getString(resultSet, 2));
			prpCPfeeDto.setCurrency1(dbManager.getString(resultSet, 3));
			prpCPfeeDto.setExchangeRate1(dbManager.getDouble(resultSet, 4));
			prpCPfeeDto.setRiskCode(dbManager.getString(resultSet, 5));
			prpCPfeeDto.setAmount(dbManager.getDouble(resultSet, 6));
			prpCPfeeDto.setPremium(dbManager.getDouble(resultSet, 7));
			prpCPfeeDto.setAmount1(dbManager.getDouble(resultSet, 8));
			prpCPfeeDto.setPremium1(dbManager.getDouble(resultSet, 9));
			prpCPfeeDto.setCurrency2(dbManager.getString(resultSet, 10));
			prpCPfeeDto.setExchangeRate2(dbManager.getDouble(resultSet, 11));
			prpCPfeeDto.setAmount2(dbManager.getDouble(resultSet, 12));
			prpCPfeeDto.setPremium2(dbManager.getDouble(resultSet, 13));
			prpCPfeeDto.setFlag(dbManager.getString(resultSet, 14));
			collection.add(prpCPfeeDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * Returns every matching row, because pageNo 0 skips both locate and the row limit.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
