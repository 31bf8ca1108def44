/*
 * Reads PrpTfee rows into PrpTfeeDto objects, either as one row found by its two-part key
 * (proposalNo and currency) or as a list chosen by a WHERE condition the caller writes.
 * findByPrimaryKey binds both key parts to a prepared query and copies at most one row.
 * findByConditions runs a plain query with optional paging and copies every row it keeps. Both
 * methods select the same fourteen columns in the same order and copy them with the same indexes,
 * so a change to the column list has to be made in both statements and both copy blocks.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpTfeeDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpTfee.
 */
public class DBPrpTfee {
	/**
	 * Every query in the class goes through this manager, and it also holds the prepared statement
	 * between the prepare, bind and execute calls.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpTfee.class);

	public DBPrpTfee(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Both key parts must match. For example, the right proposalNo with another currency returns
	 * null.
	 */
	public PrpTfeeDto findByPrimaryKey(String proposalNo, String currency) throws Exception {
		String statement = " Select proposalNo, currency, currency1, exchangeRate1, riskCode, amount, premium, amount1, premium1, currency2, exchangeRate2, amount2, premium2, flag From PrpTfee Where proposalNo = ? And currency = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, proposalNo);
		// The second placeholder in the WHERE clause takes currency, the second key part.
		dbManager.setString(2, currency);
		PrpTfeeDto prpTfeeDto = null;
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Only the first matching row is read. The null set above is what callers get when there
		// is none.
		if (resultSet.next()) {
			prpTfeeDto = new PrpTfeeDto();
			prpTfeeDto.setProposalNo(dbManager.getString(resultSet, 1));
			prpTfeeDto.setCurrency(dbManager.getString(resultSet, 2));
			prpTfeeDto.setCurrency1(dbManager.getString(resultSet, 3));
			// The exchange rates, amounts and premiums are read as double, and currency, currency1
			// and currency2 as strings.
			prpTfeeDto.setExchangeRate1(dbManager.getDouble(resultSet, 4));
			prpTfeeDto.setRiskCode(dbManager.getString(resultSet, 5));
			prpTfeeDto.setAmount(dbManager.getDouble(resultSet, 6));
			prpTfeeDto.setPremium(dbManager.getDouble(resultSet, 7));
			prpTfeeDto.setAmount1(dbManager.getDouble(resultSet, 8));
			prpTfeeDto.setPremium1(dbManager.getDouble(resultSet, 9));
			prpTfeeDto.setCurrency2(dbManager.getString(resultSet, 10));
			prpTfeeDto.setExchangeRate2(dbManager.getDouble(resultSet, 11));
			prpTfeeDto.setAmount2(dbManager.getDouble(resultSet, 12));
			prpTfeeDto.setPremium2(dbManager.getDouble(resultSet, 13));
			prpTfeeDto.setFlag(dbManager.getString(resultSet, 14));
		}
		resultSet.close();
		return prpTfeeDto;
	}

	/**
	 * Worked case: pageNo 2 and rowsPerPage 20 give locate an offset of 20. Rows with count 1 to
	 * 20 are kept, and the loop breaks at 21. With pageNo 0 or below there is neither an offset
	 * nor a limit.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// conditions forms the entire WHERE clause and is not bound as a parameter, so it must
		// already be valid SQL.
		String statement = "Select proposalNo, currency, currency1, exchangeRate1, riskCode, amount, premium, amount1, premium1, currency2, exchangeRate2, amount2, premium2, flag From PrpTfee Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpTfeeDto prpTfeeDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// This check runs before the DTO is built, so the row that overflows the page is never
			// copied.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpTfeeDto = new PrpTfeeDto();
			prpTfeeDto.setProposalNo(dbManager.getString(resultSet, 1));
			prpTfeeDto.setCurrency(dbManager.getString(resultSet, 2));
			prpTfeeDto.setCurrency1(dbManager.getString(resultSet, 3));
			prpTfeeDto.setExchangeRate1(dbManager.getDouble(resultSet, 4));
			prpTfeeDto.setRiskCode(dbManager.getString(resultSet, 5));
			prpTfeeDto.setAmount(dbManager.getDouble(resultSet, 6));
			prpTfeeDto.setPremium(dbManager.getDouble(resultSet, 7));
			prpTfeeDto.setAmount1(dbManager.getDouble(resultSet, 8));
			prpTfeeDto.setPremium1(dbManager.getDouble(resultSet, 9));
			prpTfeeDto.setCurrency2(dbManager.getString(resultSet, 10));
			prpTfeeDto.setExchangeRate2(dbManager.getDouble(resultSet, 11));
			prpTfeeDto.setAmount2(dbManager.getDouble(resultSet, 12));
			prpTfeeDto.setPremium2(dbManager.getDouble(resultSet, 13));
			prpTfeeDto.setFlag(dbManager.getString(resultSet, 14));
			collection.add(prpTfeeDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * Zero for pageNo and rowsPerPage means the whole result set is returned.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
