/*
 * Maps rows of the table PrpPreinsShare to and from PrpPreinsShareDto objects through a DBManager
 * passed in at construction. The write methods prepare a statement, bind each DTO getter to a
 * 1-based placeholder and then execute; insertAll binds every element in turn and adds each one to
 * a single batch. findByConditions and deleteByConditions instead append caller-supplied condition
 * text after "Where" and run it directly, and findByConditions copies each result row into a new
 * DTO. The 37 columns appear in the same order in the insert list, the select list and the read
 * indices. A column change therefore has to be made in every statement text and every index run
 * together.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpPreinsShare.
 */
public class DBPrpPreinsShare {
	/**
	 * The one manager used by every method. Each write method prepares, binds and executes its own
	 * statement on it in a single run.
	 */
	protected DBManager dbManager = null;

	/**
	 * Shared by all instances. Each method logs its SQL text at debug level before running it; the
	 * prepared statements are logged with their placeholders unfilled.
	 */
	private static Log logger = LogFactory.getLog(DBPrpPreinsShare.class);

	/**
	 * Keeps the given manager without checking it. A null manager therefore surfaces as a
	 * NullPointerException at the first database call of any method.
	 */
	public DBPrpPreinsShare(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Inserts one row and executes once. The 37 placeholders are bound in column-list order: text
	 * columns use setString, the whole-number columns dangerNo, serialNo and reinsNo use setInt,
	 * and the amounts and rates use setDouble.
	 */
	public void insert(PrpPreinsShareDto prpPreinsShareDto) throws Exception {
		String statement = "Insert Into PrpPreinsShare ( endorseNo, dangerNo, serialNo, acceptanceAmount, acceptanceChgAmount, amount, chgAmount, chgLimitAmount, chgNoTaxPremium, chgPremium, chgTaxFee, commission, commRate, currency, currencyFlag, facFlag, flag, fReinsCode, fReinsName, limitAmount, othRate, payCode, payName, policyNo, premium, refNo, reinsCode, reinsMode, reinsName, reinsNo, reinsType, remarks, sectionNo, shareRate, taxRate, treatyNo, vatTaxRate) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		// Each index must equal the column's position in the Insert list. endorseNo, dangerNo and
		// serialNo come first, and they are the same three columns that update matches on.
		dbManager.setString(1, prpPreinsShareDto.getEndorseNo());
		dbManager.setInt(2, prpPreinsShareDto.getDangerNo());
		dbManager.setInt(3, prpPreinsShareDto.getSerialNo());
		dbManager.setDouble(4, prpPreinsShareDto.getAcceptanceAmount());
		dbManager.setDouble(5, prpPreinsShareDto.getAcceptanceChgAmount());
		dbManager.setDouble(6, prpPreinsShareDto.getAmount());
		dbManager.setDouble(7, prpPreinsShareDto.getChgAmount());
		dbManager.setDouble(8, prpPreinsShareDto.getChgLimitAmount());
		dbManager.setDouble(9, prpPreinsShareDto.getChgNoTaxPremium());
		dbManager.setDouble(10, prpPreinsShareDto.getChgPremium());
		dbManager.setDouble(11, prpPreinsShareDto.getChgTaxFee());
		dbManager.setDouble(12, prpPreinsShareDto.getCommission());
		dbManager.setDouble(13, prpPreinsShareDto.getCommRate());
		dbManager.setString(14, prpPreinsShareDto.getCurrency());
		dbManager.setString(15, prpPreinsShareDto.getCurrencyFlag());
		dbManager.setString(16, prpPreinsShareDto.getFacFlag());
		dbManager.setString(17, prpPreinsShareDto.getFlag());
		dbManager.setString(18, prpPreinsShareDto.getFReinsCode());
		dbManager.setString(19, prpPreinsShareDto.getFReinsName());
		dbManager.setDouble(20, prpPreinsShareDto.getLimitAmount());
		dbManager.setDouble(21, prpPreinsShareDto.getOthRate());
		dbManager.setString(22, prpPreinsShareDto.getPayCode());
		dbManager.setString(23, prpPreinsShareDto.getPayName());
		dbManager.setString(24, prpPreinsShareDto.getPolicyNo());
		dbManager.setDouble(25, prpPreinsShareDto.getPremium());
		dbManager.setString(26, prpPreinsShareDto.getRefNo());
		dbManager.setString(27, prpPreinsShareDto.getReinsCode());
		dbManager.setString(28, prpPreinsShareDto.getReinsMode());
		dbManager.setString(29, prpPreinsShareDto.getReinsName());
		// reinsNo is the only int column outside the leading three, so it is bound with setInt
		// while its neighbours use setString.
		dbManager.setInt(30, prpPreinsShareDto.getReinsNo());
		dbManager.setString(31, prpPreinsShareDto.getReinsType());
		dbManager.setString(32, prpPreinsShareDto.getRemarks());
		dbManager.setString(33, prpPreinsShareDto.getSectionNo());
		dbManager.setDouble(34, prpPreinsShareDto.getShareRate());
		dbManager.setDouble(35, prpPreinsShareDto.getTaxRate());
		dbManager.setString(36, prpPreinsShareDto.getTreatyNo());
		dbManager.setDouble(37, prpPreinsShareDto.getVatTaxRate());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Prepares the insert once for the whole collection. Each element is bound with the same 37
	 * indices as insert and queued, and one call after the loop sends the entire batch.
	 */
	public void insertAll(Collection collection) throws Exception {
		String statement = "Insert Into PrpPreinsShare ( endorseNo, dangerNo, serialNo, acceptanceAmount, acceptanceChgAmount, amount, chgAmount, chgLimitAmount, chgNoTaxPremium, chgPremium, chgTaxFee, commission, commRate, currency, currencyFlag, facFlag, flag, fReinsCode, fReinsName, limitAmount, othRate, payCode, payName, policyNo, premium, refNo, reinsCode, reinsMode, reinsName, reinsNo, reinsType, remarks, sectionNo, shareRate, taxRate, treatyNo, vatTaxRate) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		for (Iterator i = collection.iterator(); i.hasNext();) {
			// Every element must be a PrpPreinsShareDto. An element of any other type throws
			// ClassCastException here, before the batch is executed.
			PrpPreinsShareDto prpPreinsShareDto = (PrpPreinsShareDto) i.next();
			dbManager.setString(1, prpPreinsShareDto.getEndorseNo());
			dbManager.setInt(2, prpPreinsShareDto.getDangerNo());
			dbManager.setInt(3, prpPreinsShareDto.getSerialNo());
			dbManager.setDouble(4, prpPreinsShareDto.getAcceptanceAmount());
			dbManager.setDouble(5, prpPreinsShareDto.getAcceptanceChgAmount());
			dbManager.setDouble(6, prpPreinsShareDto.getAmount());
			dbManager.setDouble(7, prpPreinsShareDto.getChgAmount());
			dbManager.setDouble(8, prpPreinsShareDto.getChgLimitAmount());
			dbManager.setDouble(9, prpPreinsShareDto.getChgNoTaxPremium());
			dbManager.setDouble(10, prpPreinsShareDto.getChgPremium());
			dbManager.setDouble(11, prpPreinsShareDto.getChgTaxFee());
			dbManager.setDouble(12, prpPreinsShareDto.getCommission());
			dbManager.setDouble(13, prpPreinsShareDto.getCommRate());
			dbManager.setString(14, prpPreinsShareDto.getCurrency());
			dbManager.setString(15, prpPreinsShareDto.getCurrencyFlag());
			dbManager.setString(16, prpPreinsShareDto.getFacFlag());
			dbManager.setString(17, prpPreinsShareDto.getFlag());
			dbManager.setString(18, prpPreinsShareDto.getFReinsCode());
			dbManager.setString(19, prpPreinsShareDto.getFReinsName());
			dbManager.setDouble(20, prpPreinsShareDto.getLimitAmount());
			dbManager.setDouble(21, prpPreinsShareDto.getOthRate());
			dbManager.setString(22, prpPreinsShareDto.getPayCode());
			dbManager.setString(23, prpPreinsShareDto.getPayName());
			dbManager.setString(24, prpPreinsShareDto.getPolicyNo());
			dbManager.setDouble(25, prpPreinsShareDto.getPremium());
			dbManager.setString(26, prpPreinsShareDto.getRefNo());
			dbManager.setString(27, prpPreinsShareDto.getReinsCode());
			dbManager.setString(28, prpPreinsShareDto.getReinsMode());
			dbManager.setString(29, prpPreinsShareDto.getReinsName());
			dbManager.setInt(30, prpPreinsShareDto.getReinsNo());
			dbManager.setString(31, prpPreinsShareDto.getReinsType());
			dbManager.setString(32, prpPreinsShareDto.getRemarks());
			dbManager.setString(33, prpPreinsShareDto.getSectionNo());
			dbManager.setDouble(34, prpPreinsShareDto.getShareRate());
			dbManager.setDouble(35, prpPreinsShareDto.getTaxRate());
			dbManager.setString(36, prpPreinsShareDto.getTreatyNo());
			dbManager.setDouble(37, prpPreinsShareDto.getVatTaxRate());
			// Queues the values just bound. The next pass rebinds all 37 indices, so no value
			// carries over from one DTO to the next.
			dbManager.addBatch();
		}
		// Sends all queued rows in one call. With an empty collection the loop queues nothing, and
		// this call is still made.
		dbManager.executePreparedUpdateBatch();
	}

	/**
	 * Rewrites every non-key column of the row whose endorseNo, dangerNo and serialNo equal the
	 * DTO's values. The key columns are left out of the Set list, so this method can never change
	 * a key. If no row matches, the statement changes nothing.
	 */
	public void update(PrpPreinsShareDto prpPreinsShareDto) throws Exception {
		String statement = "Update PrpPreinsShare Set acceptanceAmount = ?, acceptanceChgAmount = ?, amount = ?, chgAmount = ?, chgLimitAmount = ?, chgNoTaxPremium = ?, chgPremium = ?, chgTaxFee = ?, commission = ?, commRate = ?, currency = ?, currencyFlag = ?, facFlag = ?, flag = ?, fReinsCode = ?, fReinsName = ?, limitAmount = ?, othRate = ?, payCode = ?, payName = ?, policyNo = ?, premium = ?, refNo = ?, reinsCode = ?, reinsMode = ?, reinsName = ?, reinsNo = ?, reinsType = ?, remarks = ?, sectionNo = ?, shareRate = ?, taxRate = ?, treatyNo = ?, vatTaxRate = ? Where endorseNo = ? And dangerNo = ? And serialNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setDouble(1, prpPreinsShareDto.getAcceptanceAmount());
		dbManager.setDouble(2, prpPreinsShareDto.getAcceptanceChgAmount());
		dbManager.setDouble(3, prpPreinsShareDto.getAmount());
		dbManager.setDouble(4, prpPreinsShareDto.getChgAmount());
		dbManager.setDouble(5, prpPreinsShareDto.getChgLimitAmount());
		dbManager.setDouble(6, prpPreinsShareDto.getChgNoTaxPremium());
		dbManager.setDouble(7, prpPreinsShareDto.getChgPremium());
		dbManager.setDouble(8, prpPreinsShareDto.getChgTaxFee());
		dbManager.setDouble(9, prpPreinsShareDto.getCommission());
		dbManager.setDouble(10, prpPreinsShareDto.getCommRate());
		dbManager.setString(11, prpPreinsShareDto.getCurrency());
		dbManager.setString(12, prpPreinsShareDto.getCurrencyFlag());
		dbManager.setString(13, prpPreinsShareDto.getFacFlag());
		dbManager.setString(14, prpPreinsShareDto.getFlag());
		dbManager.setString(15, prpPreinsShareDto.getFReinsCode());
		dbManager.setString(16, prpPreinsShareDto.getFReinsName());
		dbManager.setDouble(17, prpPreinsShareDto.getLimitAmount());
		dbManager.setDouble(18, prpPreinsShareDto.getOthRate());
		dbManager.setString(19, prpPreinsShareDto.getPayCode());
		dbManager.setString(20, prpPreinsShareDto.getPayName());
		dbManager.setString(21, prpPreinsShareDto.getPolicyNo());
		dbManager.setDouble(22, prpPreinsShareDto.getPremium());
		dbManager.setString(23, prpPreinsShareDto.getRefNo());
		dbManager.setString(24, prpPreinsShareDto.getReinsCode());
		dbManager.setString(25, prpPreinsShareDto.getReinsMode());
		dbManager.setString(26, prpPreinsShareDto.getReinsName());
		dbManager.setInt(27, prpPreinsShareDto.getReinsNo());
		dbManager.setString(28, prpPreinsShareDto.getReinsType());
		dbManager.setString(29, prpPreinsShareDto.getRemarks());
		dbManager.setString(30, prpPreinsShareDto.getSectionNo());
		dbManager.setDouble(31, prpPreinsShareDto.getShareRate());
		dbManager.setDouble(32, prpPreinsShareDto.getTaxRate());
		dbManager.setString(33, prpPreinsShareDto.getTreatyNo());
		dbManager.setDouble(34, prpPreinsShareDto.getVatTaxRate());
		// The key values are bound last, at indices 35 to 37, because the Where clause follows the
		// 34 Set placeholders in the text. Binding them earlier would shift every later value into
		// the wrong column.
		dbManager.setString(35, prpPreinsShareDto.getEndorseNo());
		dbManager.setInt(36, prpPreinsShareDto.getDangerNo());
		dbManager.setInt(37, prpPreinsShareDto.getSerialNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Returns one page of matching rows as new DTOs. The conditions string is appended as written
	 * after "Where", so it must be a complete SQL condition. With pageNo 0 or less, every row is
	 * returned. With pageNo 1, the first rowsPerPage rows are returned. With a larger pageNo, the
	 * result set is first moved past rowsPerPage × (pageNo − 1) rows; for example, pageNo 3 with
	 * rowsPerPage 10 skips 20 rows and returns rows 21 to 30.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select endorseNo, dangerNo, serialNo, acceptanceAmount, acceptanceChgAmount, amount, chgAmount, chgLimitAmount, chgNoTaxPremium, chgPremium, chgTaxFee, commission, commRate, currency, currencyFlag, facFlag, flag, fReinsCode, fReinsName, limitAmount, othRate, payCode, payName, policyNo, premium, refNo, reinsCode, reinsMode, reinsName, reinsNo, reinsType, remarks, sectionNo, shareRate, taxRate, treatyNo, vatTaxRate From PrpPreinsShare Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpPreinsShareDto prpPreinsShareDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		// Counts only the rows read after the skip, so the limit applies per page rather than to
		// the whole result.
		int count = 0;
		// Only pages 2 and up need a move. Page 1 starts at the first row as the query returns it.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// On a 10-row page, the eleventh next() raises count to 11 and ends the loop without
			// building a DTO. With pageNo 1 and rowsPerPage 0, the very first row ends it, so the
			// result is empty.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpPreinsShareDto = new PrpPreinsShareDto();
			// Read indices follow the Select list, which has the same order and types as the
			// Insert list. Each getString, getInt or getDouble here therefore mirrors the set call
			// used for that column when writing.
			prpPreinsShareDto.setEndorseNo(dbManager.getString(resultSet, 1));
			prpPreinsShareDto.setDangerNo(dbManager.getInt(resultSet, 2));
			prpPreinsShareDto.setSerialNo(dbManager.getInt(resultSet, 3));
			prpPreinsShareDto.setAcceptanceAmount(dbManager.getDouble(resultSet, 4));
			prpPreinsShareDto.setAcceptanceChgAmount(dbManager.getDouble(resultSet, 5));
			prpPreinsShareDto.setAmount(dbManager.getDouble(resultSet, 6));
			prpPreinsShareDto.setChgAmount(dbManager.getDouble(resultSet, 7));
			prpPreinsShareDto.setChgLimitAmount(dbManager.getDouble(resultSet, 8));
			prpPreinsShareDto.setChgNoTaxPremium(dbManager.getDouble(resultSet, 9));
			prpPreinsShareDto.setChgPremium(dbManager.getDouble(resultSet, 10));
			prpPreinsShareDto.setChgTaxFee(dbManager.getDouble(resultSet, 11));
			prpPreinsShareDto.setCommission(dbManager.getDouble(resultSet, 12));
			prpPreinsShareDto.setCommRate(dbManager.getDouble(resultSet, 13));
			prpPreinsShareDto.setCurrency(dbManager.getString(resultSet, 14));
			prpPreinsShareDto.setCurrencyFlag(dbManager.getString(resultSet, 15));
			prpPreinsShareDto.setFacFlag(dbManager.getString(resultSet, 16));
			prpPreinsShareDto.setFlag(dbManager.getString(resultSet, 17));
			prpPreinsShareDto.setFReinsCode(dbManager.getString(resultSet, 18));
			prpPreinsShareDto.setFReinsName(dbManager.getString(resultSet, 19));
			prpPreinsShareDto.setLimitAmount(dbManager.getDouble(resultSet, 20));
			prpPreinsShareDto.setOthRate(dbManager.getDouble(resultSet, 21));
			prpPreinsShareDto.setPayCode(dbManager.getString(resultSet, 22));
			prpPreinsShareDto.setPayName(dbManager.getString(resultSet, 23));
			prpPreinsShareDto.setPolicyNo(dbManager.getString(resultSet, 24));
			prpPreinsShareDto.setPremium(dbManager.getDouble(resultSet, 25));
			prpPreinsShareDto.setRefNo(dbManager.getString(resultSet, 26));
			prpPreinsShareDto.setReinsCode(dbManager.getString(resultSet, 27));
			prpPreinsShareDto.setReinsMode(dbManager.getString(resultSet, 28));
			prpPreinsShareDto.setReinsName(dbManager.getString(resultSet, 29));
			prpPreinsShareDto.setReinsNo(dbManager.getInt(resultSet, 30));
			prpPreinsShareDto.setReinsType(dbManager.getString(resultSet, 31));
			prpPreinsShareDto.setRemarks(dbManager.getString(resultSet, 32));
			prpPreinsShareDto.setSectionNo(dbManager.getString(resultSet, 33));
			prpPreinsShareDto.setShareRate(dbManager.getDouble(resultSet, 34));
			prpPreinsShareDto.setTaxRate(dbManager.getDouble(resultSet, 35));
			prpPreinsShareDto.setTreatyNo(dbManager.getString(resultSet, 36));
			prpPreinsShareDto.setVatTaxRate(dbManager.getDouble(resultSet, 37));
			collection.add(prpPreinsShareDto);
		}
		// Reached whether the loop ran out of rows or broke at the page limit, so the result set
		// is closed on both normal exits.
		resultSet.close();
		return collection;
	}

	/**
	 * Passing pageNo 0 skips both the locate step and the page limit, so every matching row is
	 * returned.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Deletes every row matching the condition text, which is appended after "Where" as in
	 * findByConditions. Returns the value that executeUpdate gives back.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From PrpPreinsShare Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}

