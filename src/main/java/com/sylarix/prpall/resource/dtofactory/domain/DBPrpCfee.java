/*
 * Reads PrpCfee rows into PrpCfeeDto objects in two ways: by the composite key of policyNo and
 * currency through a bound prepared statement, or by caller-supplied WHERE text with optional
 * paging. Both paths select the same fourteen columns in the same order and copy them with the
 * same position-to-setter mapping, so a column change has to be made in both places. The no-page
 * overload passes pageNo 0 and returns all matches.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpCfeeDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCfee.
 */
public class DBPrpCfee {
	protected DBManager dbManager = null;

	/**
	 * Static and shared by all instances; each SQL text is logged at debug level before it runs.
	 */
	private static Log logger = LogFactory.getLog(DBPrpCfee.class);

	public DBPrpCfee(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public PrpCfeeDto findByPrimaryKey(String policyNo, String currency) throws Exception {
		// A row is identified by policyNo and currency together. They are bound in Where-clause
		// order, policyNo to 1 and currency to 2.
		String statement = " Select policyNo, currency, currency1, exchangeRate1, amount, amount1, amount2, flag, riskCode, premium, premium1, currency2, exchangeRate2, premium2 From PrpCfee Where policyNo = ? And currency = ?";
		logger.debug(statement);
		// Preparing must come first: the setters take only a position and bind into the statement
		// dbManager now holds.
		dbManager.prepareStatement(statement);
		dbManager.setString(1, policyNo);
		dbManager.setString(2, currency);
		PrpCfeeDto prpCfeeDto = null;
		ResultSet resultSet = dbManager.executePreparedQuery();
		// At most one row is mapped. When no row matches, the null assigned above is returned.
		if (resultSet.next()) {
			prpCfeeDto = new PrpCfeeDto();
			prpCfeeDto.setPolicyNo(dbManager.getString(resultSet, 1));
			prpCfeeDto.setCurrency(dbManager.getString(resultSet, 2));
			prpCfeeDto.setCurrency1(dbManager.getString(resultSet, 3));
			// exchangeRate1 and exchangeRate2 are copied as stored; this class does no conversion
			// between currency, currency1 and currency2.
			prpCfeeDto.setExchangeRate1(dbManager.getDouble(resultSet, 4));
			prpCfeeDto.setAmount(dbManager.getDouble(resultSet, 5));
			prpCfeeDto.setAmount1(dbManager.getDouble(resultSet, 6));
			prpCfeeDto.setAmount2(dbManager.getDouble(resultSet, 7));
			prpCfeeDto.setFlag(dbManager.getString(resultSet, 8));
			prpCfeeDto.setRiskCode(dbManager.getString(resultSet, 9));
			prpCfeeDto.setPremium(dbManager.getDouble(resultSet, 10));
			prpCfeeDto.setPremium1(dbManager.getDouble(resultSet, 11));
			prpCfeeDto.setCurrency2(dbManager.getString(resultSet, 12));
			prpCfeeDto.setExchangeRate2(dbManager.getDouble(resultSet, 13));
			prpCfeeDto.setPremium2(dbManager.getDouble(resultSet, 14));
		}
		resultSet.close();
		return prpCfeeDto;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// Unlike the key lookup, this path builds plain SQL with the condition appended and runs
		// it through executeQuery with no bound parameters.
		String statement = "Select policyNo, currency, currency1, exchangeRate1, amount, amount1, amount2, flag, riskCode, premium, premium1, currency2, exchangeRate2, premium2 From PrpCfee Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpCfeeDto prpCfeeDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// With pageNo 0, as the overload passes, the page test is off and all rows are
			// collected.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			// Same fourteen-column mapping as findByPrimaryKey; keep the two blocks identical when
			// a column is added or moved.
			prpCfeeDto = new PrpCfeeDto();
			prpCfeeDto.setPolicyNo(dbManager.getString(resultSet, 1));
			prpCfeeDto.setCurrency(dbManager.getString(resultSet, 2));
			prpCfeeDto.setCurrency1(dbManager.getString(resultSet, 3));
			prpCfeeDto.setExchangeRate1(dbManager.getDouble(resultSet, 4));
			prpCfeeDto.setAmount(dbManager.getDouble(resultSet, 5));
			prpCfeeDto.setAmount1(dbManager.getDouble(resultSet, 6));
			prpCfeeDto.setAmount2(dbManager.getDouble(resultSet, 7));
			prpCfeeDto.setFlag(dbManager.getString(resultSet, 8));
			prpCfeeDto.setRiskCode(dbManager.getString(resultSet, 9));
			prpCfeeDto.setPremium(dbManager.getDouble(resultSet, 10));
			prpCfeeDto.setPremium1(dbManager.getDouble(resultSet, 11));
			prpCfeeDto.setCurrency2(dbManager.getString(resultSet, 12));
			prpCfeeDto.setExchangeRate2(dbManager.getDouble(resultSet, 13));
			prpCfeeDto.setPremium2(dbManager.getDouble(resultSet, 14));
			collection.add(prpCfeeDto);
		}
		// Closed once reading stops, whether on a full page or at the end of the rows.
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
