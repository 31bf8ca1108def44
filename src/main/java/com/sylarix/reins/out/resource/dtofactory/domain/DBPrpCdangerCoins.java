/*
 * Moves rows of PrpCdangerCoins to and from PrpCdangerCoinsDto objects through one DBManager given
 * at construction. insert binds a DTO's fifteen values to a prepared statement. findByConditions
 * runs a caller-built Where clause and copies each row of the chosen page into a new DTO.
 * deleteByConditions removes the rows a clause matches. Every method logs its SQL at debug level
 * before running it.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.PrpCdangerCoinsDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCdangerCoins.
 */
public class DBPrpCdangerCoins {
	/**
	 * Set by the constructor and used for every statement; insert prepares, binds and runs on it
	 * in that order.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpCdangerCoins.class);

	public DBPrpCdangerCoins(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public void insert(PrpCdangerCoinsDto prpCdangerCoinsDto) throws Exception {
		// Each set index is the 1-based placeholder position, which follows this column list, so a
		// column added or moved needs the list and all indexes changed together.
		String statement = "Insert Into PrpCdangerCoins ( chiefFlag, coinsAmount, coinsCode, coinsName, coinsPremium, coinsRate, coinsType, currency, dangerNo, flag, mainPolicyNo, middleCostFee, policyNo, proportionFlag, serialNo) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpCdangerCoinsDto.getChiefFlag());
		dbManager.setDouble(2, prpCdangerCoinsDto.getCoinsAmount());
		dbManager.setString(3, prpCdangerCoinsDto.getCoinsCode());
		dbManager.setString(4, prpCdangerCoinsDto.getCoinsName());
		dbManager.setDouble(5, prpCdangerCoinsDto.getCoinsPremium());
		dbManager.setDouble(6, prpCdangerCoinsDto.getCoinsRate());
		dbManager.setString(7, prpCdangerCoinsDto.getCoinsType());
		dbManager.setString(8, prpCdangerCoinsDto.getCurrency());
		dbManager.setInt(9, prpCdangerCoinsDto.getDangerNo());
		dbManager.setString(10, prpCdangerCoinsDto.getFlag());
		dbManager.setString(11, prpCdangerCoinsDto.getMainPolicyNo());
		dbManager.setDouble(12, prpCdangerCoinsDto.getMiddleCostFee());
		dbManager.setString(13, prpCdangerCoinsDto.getPolicyNo());
		dbManager.setString(14, prpCdangerCoinsDto.getProportionFlag());
		dbManager.setInt(15, prpCdangerCoinsDto.getSerialNo());
		dbManager.executePreparedUpdate();
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// conditions is appended verbatim after Where and the text is run unprepared, so it must
		// be a full predicate, e.g. policyNo = 'P1'.
		String statement = "Select chiefFlag, coinsAmount, coinsCode, coinsName, coinsPremium, coinsRate, coinsType, currency, dangerNo, flag, mainPolicyNo, middleCostFee, policyNo, proportionFlag, serialNo From PrpCdangerCoins Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpCdangerCoinsDto prpCdangerCoinsDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// Page 3 at 10 rows per page passes 20, the rows of the earlier pages, to locate; page 1
		// needs no skip, and pageNo 0 or below turns paging off.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// count tallies rows read after the skip, so at most rowsPerPage rows are kept, e.g.
			// rows 21 to 30 for page 3; pageNo above 0 with rowsPerPage 0 returns nothing.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpCdangerCoinsDto = new PrpCdangerCoinsDto();
			prpCdangerCoinsDto.setChiefFlag(dbManager.getString(resultSet, 1));
			prpCdangerCoinsDto.setCoinsAmount(dbManager.getDouble(resultSet, 2));
			prpCdangerCoinsDto.setCoinsCode(dbManager.getString(resultSet, 3));
			prpCdangerCoinsDto.setCoinsName(dbManager.getString(resultSet, 4));
			prpCdangerCoinsDto.setCoinsPremium(dbManager.getDouble(resultSet, 5));
			prpCdangerCoinsDto.setCoinsRate(dbManager.getDouble(resultSet, 6));
			prpCdangerCoinsDto.setCoinsType(dbManager.getString(resultSet, 7));
			prpCdangerCoinsDto.setCurrency(dbManager.getString(resultSet, 8));
			prpCdangerCoinsDto.setDangerNo(dbManager.getInt(resultSet, 9));
			prpCdangerCoinsDto.setFlag(dbManager.getString(resultSet, 10));
			prpCdangerCoinsDto.setMainPolicyNo(dbManager.getString(resultSet, 11));
			prpCdangerCoinsDto.setMiddleCostFee(dbManager.getDouble(resultSet, 12));
			prpCdangerCoinsDto.setPolicyNo(dbManager.getString(resultSet, 13));
			prpCdangerCoinsDto.setProportionFlag(dbManager.getString(resultSet, 14));
			prpCdangerCoinsDto.setSerialNo(dbManager.getInt(resultSet, 15));
			collection.add(prpCdangerCoinsDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		// pageNo 0 disables paging, so all matching rows come back.
		return findByConditions(conditions, 0, 0);
	}

	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From PrpCdangerCoins Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}

