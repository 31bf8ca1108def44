/*
 * Maps PrpPdangerCoins rows, identified by endorseNo, dangerNo and serialNo, to and from
 * PrpPdangerCoinsDto through a caller-supplied DBManager. Single-row writes bind every DTO field
 * as a prepared parameter. The insert lists the three key columns first, while the update sets the
 * other fifteen and matches on the key in its Where clause. Reads and deletes accept a raw
 * predicate, and reads can be limited to one page. The only state is the shared manager, so each
 * method prepares, binds and executes in one uninterrupted sequence.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.PrpPdangerCoinsDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpPdangerCoins.
 */
public class DBPrpPdangerCoins {
	/**
	 * Carries the prepared statement from prepareStatement to the set and execute calls that
	 * follow it, since those calls take only an index and a value.
	 */
	protected DBManager dbManager = null;

	/**
	 * Records each SQL string at debug level before execution, including any caller predicate.
	 */
	private static Log logger = LogFactory.getLog(DBPrpPdangerCoins.class);

	public DBPrpPdangerCoins(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Overwrites all fifteen non-key columns with the DTO's values, so a field left unset in the
	 * DTO is written as whatever its getter returns. The key fields choose the row and are never
	 * changed. No affected-row count comes back, so this method gives no sign of whether any row
	 * matched.
	 */
	public void update(PrpPdangerCoinsDto prpPdangerCoinsDto) throws Exception {
		String statement = "Update PrpPdangerCoins Set chgCoinsAmount = ?, chgCoinsPremium = ?, chgMiddleCostFee = ?, chiefFlag = ?, coinsAmount = ?, coinsCode = ?, coinsName = ?, coinsPremium = ?, coinsRate = ?, coinsType = ?, currency = ?, flag = ?, mainEndorseNo = ?, middleCostFee = ?, proportionFlag = ? Where endorseNo = ? And dangerNo = ? And serialNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		// Indices 1 to 15 follow the Set list in order; adding a column there means renumbering
		// the three key bindings after it.
		dbManager.setDouble(1, prpPdangerCoinsDto.getChgCoinsAmount());
		dbManager.setDouble(2, prpPdangerCoinsDto.getChgCoinsPremium());
		dbManager.setDouble(3, prpPdangerCoinsDto.getChgMiddleCostFee());
		dbManager.setString(4, prpPdangerCoinsDto.getChiefFlag());
		dbManager.setDouble(5, prpPdangerCoinsDto.getCoinsAmount());
		dbManager.setString(6, prpPdangerCoinsDto.getCoinsCode());
		dbManager.setString(7, prpPdangerCoinsDto.getCoinsName());
		dbManager.setDouble(8, prpPdangerCoinsDto.getCoinsPremium());
		dbManager.setDouble(9, prpPdangerCoinsDto.getCoinsRate());
		dbManager.setString(10, prpPdangerCoinsDto.getCoinsType());
		dbManager.setString(11, prpPdangerCoinsDto.getCurrency());
		dbManager.setString(12, prpPdangerCoinsDto.getFlag());
		dbManager.setString(13, prpPdangerCoinsDto.getMainEndorseNo());
		dbManager.setDouble(14, prpPdangerCoinsDto.getMiddleCostFee());
		dbManager.setString(15, prpPdangerCoinsDto.getProportionFlag());
		// Key bindings come last because the Where placeholders follow the fifteen Set
		// placeholders: endorseNo is 16, dangerNo 17, serialNo 18.
		dbManager.setString(16, prpPdangerCoinsDto.getEndorseNo());
		dbManager.setInt(17, prpPdangerCoinsDto.getDangerNo());
		dbManager.setInt(18, prpPdangerCoinsDto.getSerialNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Writes one row with all eighteen columns. Unlike update, the key columns lead the list, so
	 * the same getter binds at a different index here than in update (getEndorseNo is 1 here and
	 * 16 there).
	 */
	public void insert(PrpPdangerCoinsDto prpPdangerCoinsDto) throws Exception {
		String statement = "Insert Into PrpPdangerCoins ( endorseNo, dangerNo, serialNo, chgCoinsAmount, chgCoinsPremium, chgMiddleCostFee, chiefFlag, coinsAmount, coinsCode, coinsName, coinsPremium, coinsRate, coinsType, currency, flag, mainEndorseNo, middleCostFee, proportionFlag) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		// Indices 1 to 18 follow the column list in the insert string exactly; the two lists must
		// change together.
		dbManager.setString(1, prpPdangerCoinsDto.getEndorseNo());
		dbManager.setInt(2, prpPdangerCoinsDto.getDangerNo());
		dbManager.setInt(3, prpPdangerCoinsDto.getSerialNo());
		dbManager.setDouble(4, prpPdangerCoinsDto.getChgCoinsAmount());
		dbManager.setDouble(5, prpPdangerCoinsDto.getChgCoinsPremium());
		dbManager.setDouble(6, prpPdangerCoinsDto.getChgMiddleCostFee());
		dbManager.setString(7, prpPdangerCoinsDto.getChiefFlag());
		dbManager.setDouble(8, prpPdangerCoinsDto.getCoinsAmount());
		dbManager.setString(9, prpPdangerCoinsDto.getCoinsCode());
		dbManager.setString(10, prpPdangerCoinsDto.getCoinsName());
		dbManager.setDouble(11, prpPdangerCoinsDto.getCoinsPremium());
		dbManager.setDouble(12, prpPdangerCoinsDto.getCoinsRate());
		dbManager.setString(13, prpPdangerCoinsDto.getCoinsType());
		dbManager.setString(14, prpPdangerCoinsDto.getCurrency());
		dbManager.setString(15, prpPdangerCoinsDto.getFlag());
		dbManager.setString(16, prpPdangerCoinsDto.getMainEndorseNo());
		dbManager.setDouble(17, prpPdangerCoinsDto.getMiddleCostFee());
		dbManager.setString(18, prpPdangerCoinsDto.getProportionFlag());
		// Runs the single prepared insert at once; there is no batching, so inserting many rows
		// means calling this once per DTO.
		dbManager.executePreparedUpdate();
	}

	/**
	 * The predicate follows Where as literal SQL. The paging arguments work like this: a pageNo of
	 * 0 or less returns all matches, and a positive pageNo returns at most rowsPerPage rows.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select endorseNo, dangerNo, serialNo, chgCoinsAmount, chgCoinsPremium, chgMiddleCostFee, chiefFlag, coinsAmount, coinsCode, coinsName, coinsPremium, coinsRate, coinsType, currency, flag, mainEndorseNo, middleCostFee, proportionFlag From PrpPdangerCoins Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpPdangerCoinsDto prpPdangerCoinsDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// The row fetched just past the page size stops the loop unmapped; with rowsPerPage 0
			// and a positive pageNo nothing is returned.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpPdangerCoinsDto = new PrpPdangerCoinsDto();
			// Reads follow the Select list, which starts with the three key columns in the same
			// order as insert.
			prpPdangerCoinsDto.setEndorseNo(dbManager.getString(resultSet, 1));
			prpPdangerCoinsDto.setDangerNo(dbManager.getInt(resultSet, 2));
			prpPdangerCoinsDto.setSerialNo(dbManager.getInt(resultSet, 3));
			prpPdangerCoinsDto.setChgCoinsAmount(dbManager.getDouble(resultSet, 4));
			prpPdangerCoinsDto.setChgCoinsPremium(dbManager.getDouble(resultSet, 5));
			prpPdangerCoinsDto.setChgMiddleCostFee(dbManager.getDouble(resultSet, 6));
			prpPdangerCoinsDto.setChiefFlag(dbManager.getString(resultSet, 7));
			prpPdangerCoinsDto.setCoinsAmount(dbManager.getDouble(resultSet, 8));
			prpPdangerCoinsDto.setCoinsCode(dbManager.getString(resultSet, 9));
			prpPdangerCoinsDto.setCoinsName(dbManager.getString(resultSet, 10));
			prpPdangerCoinsDto.setCoinsPremium(dbManager.getDouble(resultSet, 11));
			prpPdangerCoinsDto.setCoinsRate(dbManager.getDouble(resultSet, 12));
			prpPdangerCoinsDto.setCoinsType(dbManager.getString(resultSet, 13));
			prpPdangerCoinsDto.setCurrency(dbManager.getString(resultSet, 14));
			prpPdangerCoinsDto.setFlag(dbManager.getString(resultSet, 15));
			prpPdangerCoinsDto.setMainEndorseNo(dbManager.getString(resultSet, 16));
			prpPdangerCoinsDto.setMiddleCostFee(dbManager.getDouble(resultSet, 17));
			prpPdangerCoinsDto.setProportionFlag(dbManager.getString(resultSet, 18));
			collection.add(prpPdangerCoinsDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		// Zero paging arguments take the unlimited path, returning every matching row.
		return findByConditions(conditions, 0, 0);
	}

	public int deleteByConditions(String conditions) throws Exception {
		// Deletes whatever the raw predicate matches, possibly many rows, and returns
		// executeUpdate's int.
		String statement = "Delete From PrpPdangerCoins Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}

