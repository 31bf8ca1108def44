/*
 * Reads and writes PrpPdangerTot rows, keyed by endorseNo, dangerNo and tCurrency, as
 * PrpPdangerTotDto objects through a DBManager supplied at construction. insert and update bind
 * DTO fields by placeholder position, and findByPrimaryKey fetches at most one row. The
 * condition-based methods splice a caller-written predicate into the SQL. Both reads share the
 * 13-column order of the insert list, so each field has the same getter index in every read.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.PrpPdangerTotDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpPdangerTot.
 */
public class DBPrpPdangerTot {
	/**
	 * Held for the object's lifetime, and every statement is prepared, bound and run on it. The
	 * set calls apply to the statement most recently prepared, so no other prepare may run on this
	 * manager between them.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpPdangerTot.class);

	public DBPrpPdangerTot(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public void insert(PrpPdangerTotDto prpPdangerTotDto) throws Exception {
		// Positions 1 to 13 follow this column list. endorseNo, tCurrency and sCurrency are
		// strings and dangerNo is an int; the other nine are bound as double.
		String statement = "Insert Into PrpPdangerTot ( endorseNo, dangerNo, tCurrency, amount, amountEx, chgAmount, chgAmountEx, chgPremium, chgPremiumEx, exchRate, premium, premiumEx, sCurrency) values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpPdangerTotDto.getEndorseNo());
		dbManager.setInt(2, prpPdangerTotDto.getDangerNo());
		dbManager.setString(3, prpPdangerTotDto.getTCurrency());
		dbManager.setDouble(4, prpPdangerTotDto.getAmount());
		dbManager.setDouble(5, prpPdangerTotDto.getAmountEx());
		dbManager.setDouble(6, prpPdangerTotDto.getChgAmount());
		dbManager.setDouble(7, prpPdangerTotDto.getChgAmountEx());
		dbManager.setDouble(8, prpPdangerTotDto.getChgPremium());
		dbManager.setDouble(9, prpPdangerTotDto.getChgPremiumEx());
		dbManager.setDouble(10, prpPdangerTotDto.getExchRate());
		dbManager.setDouble(11, prpPdangerTotDto.getPremium());
		dbManager.setDouble(12, prpPdangerTotDto.getPremiumEx());
		dbManager.setString(13, prpPdangerTotDto.getSCurrency());
		dbManager.executePreparedUpdate();
	}

	public void update(PrpPdangerTotDto prpPdangerTotDto) throws Exception {
		// Rewrites the ten non-key columns of one row. tCurrency appears only in the Where clause,
		// so a row's tCurrency cannot be changed here while sCurrency can.
		String statement = "Update PrpPdangerTot Set amount = ?, amountEx = ?, chgAmount = ?, chgAmountEx = ?, chgPremium = ?, chgPremiumEx = ?, exchRate = ?, premium = ?, premiumEx = ?, sCurrency = ? Where endorseNo = ? And dangerNo = ? And tCurrency = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setDouble(1, prpPdangerTotDto.getAmount());
		dbManager.setDouble(2, prpPdangerTotDto.getAmountEx());
		dbManager.setDouble(3, prpPdangerTotDto.getChgAmount());
		dbManager.setDouble(4, prpPdangerTotDto.getChgAmountEx());
		dbManager.setDouble(5, prpPdangerTotDto.getChgPremium());
		dbManager.setDouble(6, prpPdangerTotDto.getChgPremiumEx());
		dbManager.setDouble(7, prpPdangerTotDto.getExchRate());
		dbManager.setDouble(8, prpPdangerTotDto.getPremium());
		dbManager.setDouble(9, prpPdangerTotDto.getPremiumEx());
		dbManager.setString(10, prpPdangerTotDto.getSCurrency());
		// Key values take the last three positions, 11 to 13, in the order of the Where clause;
		// adding or moving a Set column shifts these numbers.
		dbManager.setString(11, prpPdangerTotDto.getEndorseNo());
		dbManager.setInt(12, prpPdangerTotDto.getDangerNo());
		dbManager.setString(13, prpPdangerTotDto.getTCurrency());
		dbManager.executePreparedUpdate();
	}

	public PrpPdangerTotDto findByPrimaryKey(String endorseNo, int dangerNo, String tCurrency) throws Exception {
		String statement = "Select endorseNo, dangerNo, tCurrency, amount, amountEx, chgAmount, chgAmountEx, chgPremium, chgPremiumEx, exchRate, premium, premiumEx, sCurrency From PrpPdangerTot Where endorseNo = ? And dangerNo = ? And tCurrency = ?";
		logger.debug(statement);
		// Stays null unless a row matches, so callers get null rather than an exception for a
		// missing key.
		PrpPdangerTotDto prpPdangerTotDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, endorseNo);
		dbManager.setInt(2, dangerNo);
		dbManager.setString(3, tCurrency);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Only the first matching row is mapped; any further rows are left unread.
		if (resultSet.next()) {
			prpPdangerTotDto = new PrpPdangerTotDto();
			prpPdangerTotDto.setEndorseNo(dbManager.getString(resultSet, 1));
			prpPdangerTotDto.setDangerNo(dbManager.getInt(resultSet, 2));
			prpPdangerTotDto.setTCurrency(dbManager.getString(resultSet, 3));
			prpPdangerTotDto.setAmount(dbManager.getDouble(resultSet, 4));
			prpPdangerTotDto.setAmountEx(dbManager.getDouble(resultSet, 5));
			prpPdangerTotDto.setChgAmount(dbManager.getDouble(resultSet, 6));
			prpPdangerTotDto.setChgAmountEx(dbManager.getDouble(resultSet, 7));
			prpPdangerTotDto.setChgPremium(dbManager.getDouble(resultSet, 8));
			prpPdangerTotDto.setChgPremiumEx(dbManager.getDouble(resultSet, 9));
			prpPdangerTotDto.setExchRate(dbManager.getDouble(resultSet, 10));
			prpPdangerTotDto.setPremium(dbManager.getDouble(resultSet, 11));
			prpPdangerTotDto.setPremiumEx(dbManager.getDouble(resultSet, 12));
			prpPdangerTotDto.setSCurrency(dbManager.getString(resultSet, 13));
		}
		resultSet.close();
		return prpPdangerTotDto;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select endorseNo, dangerNo, tCurrency, amount, amountEx, chgAmount, chgAmountEx, chgPremium, chgPremiumEx, exchRate, premium, premiumEx, sCurrency From PrpPdangerTot Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpPdangerTotDto prpPdangerTotDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// For pageNo above 1, DBManager.locate receives the offset rowsPerPage * (pageNo - 1), for
		// example 40 for page 5 of 10-row pages. pageNo 0 or 1 reads from the start.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// count includes the row just fetched, so the row after rowsPerPage kept rows triggers
			// the exit. With pageNo 1 and rowsPerPage 0, the first row already breaks and the
			// result is empty.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpPdangerTotDto = new PrpPdangerTotDto();
			prpPdangerTotDto.setEndorseNo(dbManager.getString(resultSet, 1));
			prpPdangerTotDto.setDangerNo(dbManager.getInt(resultSet, 2));
			prpPdangerTotDto.setTCurrency(dbManager.getString(resultSet, 3));
			prpPdangerTotDto.setAmount(dbManager.getDouble(resultSet, 4));
			prpPdangerTotDto.setAmountEx(dbManager.getDouble(resultSet, 5));
			prpPdangerTotDto.setChgAmount(dbManager.getDouble(resultSet, 6));
			prpPdangerTotDto.setChgAmountEx(dbManager.getDouble(resultSet, 7));
			prpPdangerTotDto.setChgPremium(dbManager.getDouble(resultSet, 8));
			prpPdangerTotDto.setChgPremiumEx(dbManager.getDouble(resultSet, 9));
			prpPdangerTotDto.setExchRate(dbManager.getDouble(resultSet, 10));
			prpPdangerTotDto.setPremium(dbManager.getDouble(resultSet, 11));
			prpPdangerTotDto.setPremiumEx(dbManager.getDouble(resultSet, 12));
			prpPdangerTotDto.setSCurrency(dbManager.getString(resultSet, 13));
			collection.add(prpPdangerTotDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * Passing pageNo 0 turns off both the offset and the row limit, so every matching row comes
	 * back.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	public int deleteByConditions(String conditions) throws Exception {
		// conditions is appended as written after Where and must form a full predicate; the
		// returned int is the number of rows deleted.
		String statement = "Delete From PrpPdangerTot Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}

