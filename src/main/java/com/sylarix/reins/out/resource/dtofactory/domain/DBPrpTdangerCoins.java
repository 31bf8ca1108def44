/*
 * Inserts, reads and deletes rows of the table PrpTdangerCoins as PrpTdangerCoinsDto objects over
 * a DBManager given at construction. It has no update method and no batch insert. insert binds the
 * 15 columns by 1-based index in the order of its column list, and findByConditions reads them
 * back with the same indices. Both findByConditions and deleteByConditions append a caller's
 * condition text after "Where".
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.PrpTdangerCoinsDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpTdangerCoins.
 */
public class DBPrpTdangerCoins {
	/**
	 * The one manager every method prepares and runs its statement on.
	 */
	protected DBManager dbManager = null;

	/**
	 * Used by each method to log its SQL at debug level before running it.
	 */
	private static Log logger = LogFactory.getLog(DBPrpTdangerCoins.class);

	public DBPrpTdangerCoins(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Inserts one row. dangerNo and serialNo are the only int columns, bound at indices 9 and 15.
	 * coinsAmount, coinsPremium, coinsRate and middleCostFee are bound as doubles, and the rest as
	 * strings.
	 */
	public void insert(PrpTdangerCoinsDto prpTdangerCoinsDto) throws Exception {
		String statement = "Insert Into PrpTdangerCoins ( chiefFlag, coinsAmount, coinsCode, coinsName, coinsPremium, coinsRate, coinsType, currency, dangerNo, flag, mainProposalNo, middleCostFee, proportionFlag, proposalNo, serialNo) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpTdangerCoinsDto.getChiefFlag());
		dbManager.setDouble(2, prpTdangerCoinsDto.getCoinsAmount());
		dbManager.setString(3, prpTdangerCoinsDto.getCoinsCode());
		dbManager.setString(4, prpTdangerCoinsDto.getCoinsName());
		dbManager.setDouble(5, prpTdangerCoinsDto.getCoinsPremium());
		dbManager.setDouble(6, prpTdangerCoinsDto.getCoinsRate());
		dbManager.setString(7, prpTdangerCoinsDto.getCoinsType());
		dbManager.setString(8, prpTdangerCoinsDto.getCurrency());
		dbManager.setInt(9, prpTdangerCoinsDto.getDangerNo());
		dbManager.setString(10, prpTdangerCoinsDto.getFlag());
		dbManager.setString(11, prpTdangerCoinsDto.getMainProposalNo());
		dbManager.setDouble(12, prpTdangerCoinsDto.getMiddleCostFee());
		dbManager.setString(13, prpTdangerCoinsDto.getProportionFlag());
		dbManager.setString(14, prpTdangerCoinsDto.getProposalNo());
		dbManager.setInt(15, prpTdangerCoinsDto.getSerialNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Returns one page of matching rows. pageNo 0 or less returns all of them. For a larger
	 * pageNo, rowsPerPage × (pageNo − 1) rows are skipped first; for example, pageNo 2 with
	 * rowsPerPage 5 skips 5 rows and returns rows 6 to 10.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select chiefFlag, coinsAmount, coinsCode, coinsName, coinsPremium, coinsRate, coinsType, currency, dangerNo, flag, mainProposalNo, middleCostFee, proportionFlag, proposalNo, serialNo From PrpTdangerCoins Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpTdangerCoinsDto prpTdangerCoinsDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// The row that pushes count past rowsPerPage ends the loop without becoming a DTO.
			// With pageNo 1 and rowsPerPage 0, the result is empty.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpTdangerCoinsDto = new PrpTdangerCoinsDto();
			// Read indices follow the Select list, which has the same column order as the Insert
			// list.
			prpTdangerCoinsDto.setChiefFlag(dbManager.getString(resultSet, 1));
			prpTdangerCoinsDto.setCoinsAmount(dbManager.getDouble(resultSet, 2));
			prpTdangerCoinsDto.setCoinsCode(dbManager.getString(resultSet, 3));
			prpTdangerCoinsDto.setCoinsName(dbManager.getString(resultSet, 4));
			prpTdangerCoinsDto.setCoinsPremium(dbManager.getDouble(resultSet, 5));
			prpTdangerCoinsDto.setCoinsRate(dbManager.getDouble(resultSet, 6));
			prpTdangerCoinsDto.setCoinsType(dbManager.getString(resultSet, 7));
			prpTdangerCoinsDto.setCurrency(dbManager.getString(resultSet, 8));
			prpTdangerCoinsDto.setDangerNo(dbManager.getInt(resultSet, 9));
			prpTdangerCoinsDto.setFlag(dbManager.getString(resultSet, 10));
			prpTdangerCoinsDto.setMainProposalNo(dbManager.getString(resultSet, 11));
			prpTdangerCoinsDto.setMiddleCostFee(dbManager.getDouble(resultSet, 12));
			prpTdangerCoinsDto.setProportionFlag(dbManager.getString(resultSet, 13));
			prpTdangerCoinsDto.setProposalNo(dbManager.getString(resultSet, 14));
			prpTdangerCoinsDto.setSerialNo(dbManager.getInt(resultSet, 15));
			collection.add(prpTdangerCoinsDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * pageNo 0 skips both paging steps, so every matching row is returned.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Deletes every row matching the appended condition and returns the value from executeUpdate.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From PrpTdangerCoins Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}

