/*
 * Copies rows of the PrpTdangerRisk table to and from PrpTdangerRiskDto objects over a DBManager
 * supplied by the caller. A row is keyed by proposalNo, dangerNo and serialNo. Inserts and key
 * deletes bind their values through a prepared statement. Searches and bulk deletes paste the
 * caller's condition text after Where, and searches can return one page of the result. Each method
 * opens and finishes its own statement, so calls need no particular order.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.PrpTdangerRiskDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpTdangerRisk.
 */
public class DBPrpTdangerRisk {
	/**
	 * Set once in the constructor and used by every method; nothing here opens, commits or closes
	 * the connection behind it.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpTdangerRisk.class);

	public DBPrpTdangerRisk(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public void insert(PrpTdangerRiskDto prpTdangerRiskDto) throws Exception {
		String statement = "Insert Into PrpTdangerRisk ( proposalNo, dangerNo, serialNo, business, businessDesc, flag, itemCode, itemName, itemValue, riskClass, riskClassDesc) values(?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		// Binding positions 1 to 11 must match the order of the column list; itemValue is the one
		// non-key column bound as an int.
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpTdangerRiskDto.getProposalNo());
		dbManager.setInt(2, prpTdangerRiskDto.getDangerNo());
		dbManager.setInt(3, prpTdangerRiskDto.getSerialNo());
		dbManager.setString(4, prpTdangerRiskDto.getBusiness());
		dbManager.setString(5, prpTdangerRiskDto.getBusinessDesc());
		dbManager.setString(6, prpTdangerRiskDto.getFlag());
		dbManager.setString(7, prpTdangerRiskDto.getItemCode());
		dbManager.setString(8, prpTdangerRiskDto.getItemName());
		dbManager.setInt(9, prpTdangerRiskDto.getItemValue());
		dbManager.setString(10, prpTdangerRiskDto.getRiskClass());
		dbManager.setString(11, prpTdangerRiskDto.getRiskClassDesc());
		dbManager.executePreparedUpdate();
	}

	public void delete(String proposalNo, int dangerNo, int serialNo) throws Exception {
		String statement = "Delete From PrpTdangerRisk Where proposalNo = ? And dangerNo = ? And serialNo = ?";
		logger.debug(statement);
		// Deletes at most the rows matching all three key parts; a proposalNo of null binds SQL
		// NULL, which equality never matches in standard SQL.
		dbManager.prepareStatement(statement);
		dbManager.setString(1, proposalNo);
		dbManager.setInt(2, dangerNo);
		dbManager.setInt(3, serialNo);
		dbManager.executePreparedUpdate();
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select proposalNo, dangerNo, serialNo, business, businessDesc, flag, itemCode, itemName, itemValue, riskClass, riskClassDesc From PrpTdangerRisk Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpTdangerRiskDto prpTdangerRiskDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// Skips the rows of earlier pages before reading: pageNo 2 with 25 rows per page passes 25
		// to locate, so reading starts at row 26.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// count reaches rowsPerPage plus one only on the row after the page is full, which
			// ends the loop without building that row. A pageNo of 0 or below reads to the end.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpTdangerRiskDto = new PrpTdangerRiskDto();
			// Read positions follow the Select list, the same order the insert uses, so a DTO read
			// back carries the values written.
			prpTdangerRiskDto.setProposalNo(dbManager.getString(resultSet, 1));
			prpTdangerRiskDto.setDangerNo(dbManager.getInt(resultSet, 2));
			prpTdangerRiskDto.setSerialNo(dbManager.getInt(resultSet, 3));
			prpTdangerRiskDto.setBusiness(dbManager.getString(resultSet, 4));
			prpTdangerRiskDto.setBusinessDesc(dbManager.getString(resultSet, 5));
			prpTdangerRiskDto.setFlag(dbManager.getString(resultSet, 6));
			prpTdangerRiskDto.setItemCode(dbManager.getString(resultSet, 7));
			prpTdangerRiskDto.setItemName(dbManager.getString(resultSet, 8));
			prpTdangerRiskDto.setItemValue(dbManager.getInt(resultSet, 9));
			prpTdangerRiskDto.setRiskClass(dbManager.getString(resultSet, 10));
			prpTdangerRiskDto.setRiskClassDesc(dbManager.getString(resultSet, 11));
			collection.add(prpTdangerRiskDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		// Passing 0 for both the page and its size returns every row that matches conditions.
		return findByConditions(conditions, 0, 0);
	}

	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From PrpTdangerRisk Where " + conditions;
		logger.debug(statement);
		// conditions becomes the whole Where clause, so an expression true for every row empties
		// the table.
		return dbManager.executeUpdate(statement);
	}
}

