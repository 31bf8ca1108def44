/*
 * Moves rows of PrpCdangerTot to and from PrpCdangerTotDto objects over the DBManager given at
 * construction. insert binds ten values, and findByConditions builds DTOs from rows matching a
 * caller-built clause, one page at a time if asked. deleteByConditions removes matching rows.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.PrpCdangerTotDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCdangerTot.
 */
public class DBPrpCdangerTot {
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpCdangerTot.class);

	public DBPrpCdangerTot(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public void insert(PrpCdangerTotDto prpCdangerTotDto) throws Exception {
		// amount, amountEx, exchRate, premium and premiumEx bind as doubles and dangerNo as an
		// int; index order follows this column list, which the Select below repeats.
		String statement = "Insert Into PrpCdangerTot ( amount, amountEx, dangerNo, exchRate, flag, policyNo, premium, premiumEx, sCurrency, tCurrency) values(?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setDouble(1, prpCdangerTotDto.getAmount());
		dbManager.setDouble(2, prpCdangerTotDto.getAmountEx());
		dbManager.setInt(3, prpCdangerTotDto.getDangerNo());
		dbManager.setDouble(4, prpCdangerTotDto.getExchRate());
		dbManager.setString(5, prpCdangerTotDto.getFlag());
		dbManager.setString(6, prpCdangerTotDto.getPolicyNo());
		dbManager.setDouble(7, prpCdangerTotDto.getPremium());
		dbManager.setDouble(8, prpCdangerTotDto.getPremiumEx());
		dbManager.setString(9, prpCdangerTotDto.getSCurrency());
		dbManager.setString(10, prpCdangerTotDto.getTCurrency());
		dbManager.executePreparedUpdate();
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// conditions is joined after Where as is, so it must read as a full predicate, e.g.
		// dangerNo = 2.
		String statement = "Select amount, amountEx, dangerNo, exchRate, flag, policyNo, premium, premiumEx, sCurrency, tCurrency From PrpCdangerTot Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpCdangerTotDto prpCdangerTotDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// locate receives the rows of earlier pages, e.g. 30 for page 4 at 10 rows; pageNo 1 or
		// less skips nothing.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// At most rowsPerPage rows are kept per page; with pageNo 0 or below every row is
			// read.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			// Each row gets its own DTO before being added.
			prpCdangerTotDto = new PrpCdangerTotDto();
			prpCdangerTotDto.setAmount(dbManager.getDouble(resultSet, 1));
			prpCdangerTotDto.setAmountEx(dbManager.getDouble(resultSet, 2));
			prpCdangerTotDto.setDangerNo(dbManager.getInt(resultSet, 3));
			prpCdangerTotDto.setExchRate(dbManager.getDouble(resultSet, 4));
			prpCdangerTotDto.setFlag(dbManager.getString(resultSet, 5));
			prpCdangerTotDto.setPolicyNo(dbManager.getString(resultSet, 6));
			prpCdangerTotDto.setPremium(dbManager.getDouble(resultSet, 7));
			prpCdangerTotDto.setPremiumEx(dbManager.getDouble(resultSet, 8));
			prpCdangerTotDto.setSCurrency(dbManager.getString(resultSet, 9));
			prpCdangerTotDto.setTCurrency(dbManager.getString(resultSet, 10));
			collection.add(prpCdangerTotDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		// Delegates with pageNo 0 so all matching rows are returned.
		return findByConditions(conditions, 0, 0);
	}

	public int deleteByConditions(String conditions) throws Exception {
		// Returns what executeUpdate reports.
		String statement = "Delete From PrpCdangerTot Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}

