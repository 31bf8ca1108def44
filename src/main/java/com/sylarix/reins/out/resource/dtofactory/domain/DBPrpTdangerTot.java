/*
 * Copies rows of the PrpTdangerTot table to and from PrpTdangerTotDto objects through a
 * caller-supplied DBManager. Columns are listed alphabetically, so proposalNo and dangerNo sit at
 * positions 8 and 3 rather than first. The class has no update and no key delete. Rows leave the
 * table only through deleteByConditions, and are read only by condition search.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.PrpTdangerTotDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpTdangerTot.
 */
public class DBPrpTdangerTot {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpTdangerTot.class);

	public DBPrpTdangerTot(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public void insert(PrpTdangerTotDto prpTdangerTotDto) throws Exception {
		String statement = "Insert Into PrpTdangerTot ( amount, amountEx, dangerNo, exchRate, flag, premium, premiumEx, proposalNo, sCurrency, tCurrency) values(?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		// Binding positions follow the alphabetical column list, with proposalNo at 8 and dangerNo
		// at 3; a new column must be inserted at the matching position in both lists.
		dbManager.prepareStatement(statement);
		dbManager.setDouble(1, prpTdangerTotDto.getAmount());
		dbManager.setDouble(2, prpTdangerTotDto.getAmountEx());
		dbManager.setInt(3, prpTdangerTotDto.getDangerNo());
		dbManager.setDouble(4, prpTdangerTotDto.getExchRate());
		dbManager.setString(5, prpTdangerTotDto.getFlag());
		dbManager.setDouble(6, prpTdangerTotDto.getPremium());
		dbManager.setDouble(7, prpTdangerTotDto.getPremiumEx());
		dbManager.setString(8, prpTdangerTotDto.getProposalNo());
		dbManager.setString(9, prpTdangerTotDto.getSCurrency());
		dbManager.setString(10, prpTdangerTotDto.getTCurrency());
		dbManager.executePreparedUpdate();
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select amount, amountEx, dangerNo, exchRate, flag, premium, premiumEx, proposalNo, sCurrency, tCurrency From PrpTdangerTot Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpTdangerTotDto prpTdangerTotDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// The limit applies only when pageNo is positive; page 1 with 5 rows per page stops
			// after the fifth row.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpTdangerTotDto = new PrpTdangerTotDto();
			prpTdangerTotDto.setAmount(dbManager.getDouble(resultSet, 1));
			prpTdangerTotDto.setAmountEx(dbManager.getDouble(resultSet, 2));
			prpTdangerTotDto.setDangerNo(dbManager.getInt(resultSet, 3));
			prpTdangerTotDto.setExchRate(dbManager.getDouble(resultSet, 4));
			prpTdangerTotDto.setFlag(dbManager.getString(resultSet, 5));
			prpTdangerTotDto.setPremium(dbManager.getDouble(resultSet, 6));
			prpTdangerTotDto.setPremiumEx(dbManager.getDouble(resultSet, 7));
			// Read positions match the Select list, which matches the insert order, so positions
			// here and in insert change together.
			prpTdangerTotDto.setProposalNo(dbManager.getString(resultSet, 8));
			prpTdangerTotDto.setSCurrency(dbManager.getString(resultSet, 9));
			prpTdangerTotDto.setTCurrency(dbManager.getString(resultSet, 10));
			collection.add(prpTdangerTotDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		// Zero for page and size returns all matching rows.
		return findByConditions(conditions, 0, 0);
	}

	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From PrpTdangerTot Where " + conditions;
		logger.debug(statement);
		// Returns the count from executeUpdate; conditions alone forms the Where clause.
		return dbManager.executeUpdate(statement);
	}
}

