/*
 * Reads and writes PrpPdangerItem rows keyed by endorseNo, dangerNo and serialNo, converting them
 * to and from PrpPdangerItemDto through a caller-supplied DBManager. Inserts go in as one prepared
 * batch over a collection, and updates rewrite every non-key column of the row the key names.
 * Lookups come in two forms: an exact key match bound as parameters, and a raw predicate with
 * optional paging. The manager is the only shared state, and every method runs its prepare, bind
 * and execute steps back to back on it.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.PrpPdangerItemDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpPdangerItem.
 */
public class DBPrpPdangerItem {
	/**
	 * The set and get calls rely on this manager remembering the last prepared statement, so
	 * methods on one instance must not overlap.
	 */
	protected DBManager dbManager = null;

	/**
	 * Logs each statement's SQL at debug level just before it runs.
	 */
	private static Log logger = LogFactory.getLog(DBPrpPdangerItem.class);

	public DBPrpPdangerItem(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Every element must be a PrpPdangerItemDto, or the cast throws before the batch runs.
	 * Parameter order follows the column list, with the three key columns first; dangerkindshare
	 * binds as a double like the amounts.
	 */
	public void insertAll(Collection collection) throws Exception {
		String statement = "Insert Into PrpPdangerItem ( endorseNo, dangerNo, serialNo, addressName, amount, calculateFlag, chgAmount, chgPremium, currency, dangerkindshare, flag, itemCode, itemDetailName, kindCode, kindFlag, kindName, postCode, premium, riskCode) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		// One preparation serves the whole loop; each element only rebinds values and queues a
		// row.
		dbManager.prepareStatement(statement);
		for (Iterator i = collection.iterator(); i.hasNext();) {
			PrpPdangerItemDto prpPdangerItemDto = (PrpPdangerItemDto) i.next();
			dbManager.setString(1, prpPdangerItemDto.getEndorseNo());
			dbManager.setInt(2, prpPdangerItemDto.getDangerNo());
			dbManager.setInt(3, prpPdangerItemDto.getSerialNo());
			dbManager.setString(4, prpPdangerItemDto.getAddressName());
			dbManager.setDouble(5, prpPdangerItemDto.getAmount());
			dbManager.setString(6, prpPdangerItemDto.getCalculateFlag());
			dbManager.setDouble(7, prpPdangerItemDto.getChgAmount());
			dbManager.setDouble(8, prpPdangerItemDto.getChgPremium());
			dbManager.setString(9, prpPdangerItemDto.getCurrency());
			dbManager.setDouble(10, prpPdangerItemDto.getDangerkindshare());
			dbManager.setString(11, prpPdangerItemDto.getFlag());
			dbManager.setString(12, prpPdangerItemDto.getItemCode());
			dbManager.setString(13, prpPdangerItemDto.getItemDetailName());
			dbManager.setString(14, prpPdangerItemDto.getKindCode());
			dbManager.setString(15, prpPdangerItemDto.getKindFlag());
			dbManager.setString(16, prpPdangerItemDto.getKindName());
			dbManager.setString(17, prpPdangerItemDto.getPostCode());
			dbManager.setDouble(18, prpPdangerItemDto.getPremium());
			dbManager.setString(19, prpPdangerItemDto.getRiskCode());
			// Adds the current nineteen bindings to the pending batch without executing anything.
			dbManager.addBatch();
		}
		// Executes every queued row together; an empty collection still reaches this call with
		// nothing queued.
		dbManager.executePreparedUpdateBatch();
	}

	/**
	 * Replaces all sixteen non-key columns of one row with the DTO's values, so partial DTOs
	 * overwrite columns with whatever their getters return. The key selects the row and stays
	 * unchanged. The method returns nothing, so a key with no row gives no signal here.
	 */
	public void update(PrpPdangerItemDto prpPdangerItemDto) throws Exception {
		String statement = "Update PrpPdangerItem Set addressName = ?, amount = ?, calculateFlag = ?, chgAmount = ?, chgPremium = ?, currency = ?, dangerkindshare = ?, flag = ?, itemCode = ?, itemDetailName = ?, kindCode = ?, kindFlag = ?, kindName = ?, postCode = ?, premium = ?, riskCode = ? Where endorseNo = ? And dangerNo = ? And serialNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		// Set placeholders come first, so these indices (1 to 16) differ from insertAll, where the
		// same getters start at 4.
		dbManager.setString(1, prpPdangerItemDto.getAddressName());
		dbManager.setDouble(2, prpPdangerItemDto.getAmount());
		dbManager.setString(3, prpPdangerItemDto.getCalculateFlag());
		dbManager.setDouble(4, prpPdangerItemDto.getChgAmount());
		dbManager.setDouble(5, prpPdangerItemDto.getChgPremium());
		dbManager.setString(6, prpPdangerItemDto.getCurrency());
		dbManager.setDouble(7, prpPdangerItemDto.getDangerkindshare());
		dbManager.setString(8, prpPdangerItemDto.getFlag());
		dbManager.setString(9, prpPdangerItemDto.getItemCode());
		dbManager.setString(10, prpPdangerItemDto.getItemDetailName());
		dbManager.setString(11, prpPdangerItemDto.getKindCode());
		dbManager.setString(12, prpPdangerItemDto.getKindFlag());
		dbManager.setString(13, prpPdangerItemDto.getKindName());
		dbManager.setString(14, prpPdangerItemDto.getPostCode());
		dbManager.setDouble(15, prpPdangerItemDto.getPremium());
		dbManager.setString(16, prpPdangerItemDto.getRiskCode());
		// The key binds after the sixteen Set values, at 17, 18 and 19, matching the order of the
		// Where clause.
		dbManager.setString(17, prpPdangerItemDto.getEndorseNo());
		dbManager.setInt(18, prpPdangerItemDto.getDangerNo());
		dbManager.setInt(19, prpPdangerItemDto.getSerialNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Binds the key as parameters rather than splicing it into the SQL, so values need no quoting
	 * by the caller. Returns null when no row matches.
	 */
	public PrpPdangerItemDto findByPrimaryKey(String endorseNo, int dangerNo, int serialNo) throws Exception {
		String statement = "Select endorseNo, dangerNo, serialNo, addressName, amount, calculateFlag, chgAmount, chgPremium, currency, dangerkindshare, flag, itemCode, itemDetailName, kindCode, kindFlag, kindName, postCode, premium, riskCode From PrpPdangerItem Where endorseNo = ? And dangerNo = ? And serialNo = ?";
		logger.debug(statement);
		PrpPdangerItemDto prpPdangerItemDto = null;
		// Must be prepared before the three set calls, because they bind into this statement.
		dbManager.prepareStatement(statement);
		dbManager.setString(1, endorseNo);
		dbManager.setInt(2, dangerNo);
		dbManager.setInt(3, serialNo);
		// Uses the prepared-statement query path, unlike findByConditions, which runs plain SQL
		// text.
		ResultSet resultSet = dbManager.executePreparedQuery();
		// An if rather than a loop: only the first row is mapped, so a duplicate key would go
		// unnoticed.
		if (resultSet.next()) {
			prpPdangerItemDto = new PrpPdangerItemDto();
			prpPdangerItemDto.setEndorseNo(dbManager.getString(resultSet, 1));
			prpPdangerItemDto.setDangerNo(dbManager.getInt(resultSet, 2));
			prpPdangerItemDto.setSerialNo(dbManager.getInt(resultSet, 3));
			prpPdangerItemDto.setAddressName(dbManager.getString(resultSet, 4));
			prpPdangerItemDto.setAmount(dbManager.getDouble(resultSet, 5));
			prpPdangerItemDto.setCalculateFlag(dbManager.getString(resultSet, 6));
			prpPdangerItemDto.setChgAmount(dbManager.getDouble(resultSet, 7));
			prpPdangerItemDto.setChgPremium(dbManager.getDouble(resultSet, 8));
			prpPdangerItemDto.setCurrency(dbManager.getString(resultSet, 9));
			prpPdangerItemDto.setDangerkindshare(dbManager.getDouble(resultSet, 10));
			prpPdangerItemDto.setFlag(dbManager.getString(resultSet, 11));
			prpPdangerItemDto.setItemCode(dbManager.getString(resultSet, 12));
			prpPdangerItemDto.setItemDetailName(dbManager.getString(resultSet, 13));
			prpPdangerItemDto.setKindCode(dbManager.getString(resultSet, 14));
			prpPdangerItemDto.setKindFlag(dbManager.getString(resultSet, 15));
			prpPdangerItemDto.setKindName(dbManager.getString(resultSet, 16));
			prpPdangerItemDto.setPostCode(dbManager.getString(resultSet, 17));
			prpPdangerItemDto.setPremium(dbManager.getDouble(resultSet, 18));
			prpPdangerItemDto.setRiskCode(dbManager.getString(resultSet, 19));
		}
		// Closed whether or not a row was found; the DTO stays null in the miss case.
		resultSet.close();
		return prpPdangerItemDto;
	}

	/**
	 * conditions goes after Where as literal SQL. With a positive pageNo the result holds at most
	 * rowsPerPage rows; with pageNo 0 or less it holds all matches.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select endorseNo, dangerNo, serialNo, addressName, amount, calculateFlag, chgAmount, chgPremium, currency, dangerkindshare, flag, itemCode, itemDetailName, kindCode, kindFlag, kindName, postCode, premium, riskCode From PrpPdangerItem Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpPdangerItemDto prpPdangerItemDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// Pages after the first pass the count of earlier rows: pageNo 2, rowsPerPage 50 gives 50.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// The fetch that makes count exceed rowsPerPage ends the loop, so that row is read but
			// dropped; rowsPerPage 0 with a positive pageNo yields an empty result.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpPdangerItemDto = new PrpPdangerItemDto();
			// Same nineteen-column mapping as findByPrimaryKey, indexed by Select list position.
			prpPdangerItemDto.setEndorseNo(dbManager.getString(resultSet, 1));
			prpPdangerItemDto.setDangerNo(dbManager.getInt(resultSet, 2));
			prpPdangerItemDto.setSerialNo(dbManager.getInt(resultSet, 3));
			prpPdangerItemDto.setAddressName(dbManager.getString(resultSet, 4));
			prpPdangerItemDto.setAmount(dbManager.getDouble(resultSet, 5));
			prpPdangerItemDto.setCalculateFlag(dbManager.getString(resultSet, 6));
			prpPdangerItemDto.setChgAmount(dbManager.getDouble(resultSet, 7));
			prpPdangerItemDto.setChgPremium(dbManager.getDouble(resultSet, 8));
			prpPdangerItemDto.setCurrency(dbManager.getString(resultSet, 9));
			prpPdangerItemDto.setDangerkindshare(dbManager.getDouble(resultSet, 10));
			prpPdangerItemDto.setFlag(dbManager.getString(resultSet, 11));
			prpPdangerItemDto.setItemCode(dbManager.getString(resultSet, 12));
			prpPdangerItemDto.setItemDetailName(dbManager.getString(resultSet, 13));
			prpPdangerItemDto.setKindCode(dbManager.getString(resultSet, 14));
			prpPdangerItemDto.setKindFlag(dbManager.getString(resultSet, 15));
			prpPdangerItemDto.setKindName(dbManager.getString(resultSet, 16));
			prpPdangerItemDto.setPostCode(dbManager.getString(resultSet, 17));
			prpPdangerItemDto.setPremium(dbManager.getDouble(resultSet, 18));
			prpPdangerItemDto.setRiskCode(dbManager.getString(resultSet, 19));
			collection.add(prpPdangerItemDto);
		}
		resultSet.close();
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		// Zero for both arguments takes the unpaged path and returns every match.
		return findByConditions(conditions, 0, 0);
	}

	public int deleteByConditions(String conditions) throws Exception {
		// Removes all rows the raw predicate matches and returns executeUpdate's int.
		String statement = "Delete From PrpPdangerItem Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}

