/*
 * Moves rows of FeoTot, fourteen columns mixing doubles, one int and strings, between the database
 * and FeoTotDto through the DBManager given to the constructor. insert binds every DTO field to a
 * prepared statement, while the finds and the delete add the caller's conditions after Where as
 * plain SQL text. Insert and Select list the columns in the same order, so each field has the same
 * parameter position and result column index; dangerNo, for example, is 3 in both.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.FeoTotDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table FeoTot.
 */
public class DBFeoTot {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBFeoTot.class);

	public DBFeoTot(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Amounts, premiums and the exchange rate go through setDouble and dangerNo through setInt;
	 * every other column binds as a string. Adding a column means extending the column list, the
	 * placeholder list and the numbering together.
	 */
	public void insert(FeoTotDto feoTotDto) throws Exception {
		String statement = "Insert Into FeoTot ( amount, amountEx, dangerNo, endorseNo, exchRate, flag, policyNo, premium, premiumEx, proposalNo, riskCode, sCurrency, tCurrency, enquiryNo) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setDouble(1, feoTotDto.getAmount());
		dbManager.setDouble(2, feoTotDto.getAmountEx());
		dbManager.setInt(3, feoTotDto.getDangerNo());
		dbManager.setString(4, feoTotDto.getEndorseNo());
		dbManager.setDouble(5, feoTotDto.getExchRate());
		dbManager.setString(6, feoTotDto.getFlag());
		dbManager.setString(7, feoTotDto.getPolicyNo());
		dbManager.setDouble(8, feoTotDto.getPremium());
		dbManager.setDouble(9, feoTotDto.getPremiumEx());
		dbManager.setString(10, feoTotDto.getProposalNo());
		dbManager.setString(11, feoTotDto.getRiskCode());
		dbManager.setString(12, feoTotDto.getSCurrency());
		dbManager.setString(13, feoTotDto.getTCurrency());
		dbManager.setString(14, feoTotDto.getEnquiryNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Paging follows the same scheme as the other finders here: pageNo 0 keeps every row, while
	 * pageNo 4 with rowsPerPage 25 gives locate an offset of 75 and keeps up to 25 rows.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select amount, amountEx, dangerNo, endorseNo, exchRate, flag, policyNo, premium, premiumEx, proposalNo, riskCode, sCurrency, tCurrency, enquiryNo From FeoTot Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		FeoTotDto feoTotDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			feoTotDto = new FeoTotDto();
			feoTotDto.setAmount(dbManager.getDouble(resultSet, 1));
			feoTotDto.setAmountEx(dbManager.getDouble(resultSet, 2));
			feoTotDto.setDangerNo(dbManager.getInt(resultSet, 3));
			feoTotDto.setEndorseNo(dbManager.getString(resultSet, 4));
			feoTotDto.setExchRate(dbManager.getDouble(resultSet, 5));
			feoTotDto.setFlag(dbManager.getString(resultSet, 6));
			feoTotDto.setPolicyNo(dbManager.getString(resultSet, 7));
			feoTotDto.setPremium(dbManager.getDouble(resultSet, 8));
			feoTotDto.setPremiumEx(dbManager.getDouble(resultSet, 9));
			feoTotDto.setProposalNo(dbManager.getString(resultSet, 10));
			feoTotDto.setRiskCode(dbManager.getString(resultSet, 11));
			feoTotDto.setSCurrency(dbManager.getString(resultSet, 12));
			feoTotDto.setTCurrency(dbManager.getString(resultSet, 13));
			feoTotDto.setEnquiryNo(dbManager.getString(resultSet, 14));
			collection.add(feoTotDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * pageNo 0 switches paging off.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * The count returned is whatever executeUpdate reports.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From FeoTot Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}
