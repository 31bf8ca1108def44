/*
 * Moves rows of the table PrpTreinsShare to and from PrpTreinsShareDto objects through a DBManager
 * that the caller hands in. It offers single and batched inserts, an update keyed on proposalNo,
 * dangerNo and serialNo, a paged or unpaged select, and a delete. Writes bind each DTO getter to a
 * positional placeholder, and the select reads each column back by position. The column lists in
 * the SQL strings and the index numbers given to the setters and getters must therefore stay in
 * the same order. The class never opens, commits or closes the DBManager; connection and
 * transaction handling belong to the caller.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.PrpTreinsShareDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpTreinsShare.
 */
public class DBPrpTreinsShare {
	/**
	 * Set by the constructor and used by every method to run its SQL.
	 */
	protected DBManager dbManager = null;

	/**
	 * Each method logs its SQL at debug level before running it; for the prepared statements that
	 * is the text with its ? placeholders, not the bound values.
	 */
	private static Log logger = LogFactory.getLog(DBPrpTreinsShare.class);

	public DBPrpTreinsShare(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Writes one row holding every column of the DTO: placeholder n takes the n-th column of the
	 * list, so 1 is proposalNo and 32 is vatTaxRate, and each index uses setString, setInt or
	 * setDouble to match its getter's type. Nothing is caught, so any failure from the DBManager
	 * calls reaches the caller.
	 */
	public void insert(PrpTreinsShareDto prpTreinsShareDto) throws Exception {
		String statement = "Insert Into PrpTreinsShare ( proposalNo, dangerNo, serialNo, acceptanceAmount, amount, commission, commRate, currency, currencyFlag, facFlag, flag, fReinsCode, fReinsName, limitAmount, noTaxPremium, othRate, payCode, payName, premium, refNo, reinsCode, reinsMode, reinsName, reinsNo, reinsType, remarks, sectionNo, shareRate, taxFee, taxRate, treatyNo, vatTaxRate) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpTreinsShareDto.getProposalNo());
		dbManager.setInt(2, prpTreinsShareDto.getDangerNo());
		dbManager.setInt(3, prpTreinsShareDto.getSerialNo());
		dbManager.setDouble(4, prpTreinsShareDto.getAcceptanceAmount());
		dbManager.setDouble(5, prpTreinsShareDto.getAmount());
		dbManager.setDouble(6, prpTreinsShareDto.getCommission());
		dbManager.setDouble(7, prpTreinsShareDto.getCommRate());
		dbManager.setString(8, prpTreinsShareDto.getCurrency());
		dbManager.setString(9, prpTreinsShareDto.getCurrencyFlag());
		dbManager.setString(10, prpTreinsShareDto.getFacFlag());
		dbManager.setString(11, prpTreinsShareDto.getFlag());
		dbManager.setString(12, prpTreinsShareDto.getFReinsCode());
		dbManager.setString(13, prpTreinsShareDto.getFReinsName());
		dbManager.setDouble(14, prpTreinsShareDto.getLimitAmount());
		dbManager.setDouble(15, prpTreinsShareDto.getNoTaxPremium());
		dbManager.setDouble(16, prpTreinsShareDto.getOthRate());
		dbManager.setString(17, prpTreinsShareDto.getPayCode());
		dbManager.setString(18, prpTreinsShareDto.getPayName());
		dbManager.setDouble(19, prpTreinsShareDto.getPremium());
		dbManager.setString(20, prpTreinsShareDto.getRefNo());
		dbManager.setString(21, prpTreinsShareDto.getReinsCode());
		dbManager.setString(22, prpTreinsShareDto.getReinsMode());
		dbManager.setString(23, prpTreinsShareDto.getReinsName());
		dbManager.setInt(24, prpTreinsShareDto.getReinsNo());
		dbManager.setString(25, prpTreinsShareDto.getReinsType());
		dbManager.setString(26, prpTreinsShareDto.getRemarks());
		dbManager.setString(27, prpTreinsShareDto.getSectionNo());
		dbManager.setDouble(28, prpTreinsShareDto.getShareRate());
		dbManager.setDouble(29, prpTreinsShareDto.getTaxFee());
		dbManager.setDouble(30, prpTreinsShareDto.getTaxRate());
		dbManager.setString(31, prpTreinsShareDto.getTreatyNo());
		dbManager.setDouble(32, prpTreinsShareDto.getVatTaxRate());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Inserts every DTO in the collection with one prepared statement and one batch execution.
	 * Each element is cast to PrpTreinsShareDto, so an element of another type throws
	 * ClassCastException inside the loop, before the batch runs. The SQL text is the same as in
	 * insert, so a column change has to be made in both places.
	 */
	public void insertAll(Collection collection) throws Exception {
		String statement = "Insert Into PrpTreinsShare ( proposalNo, dangerNo, serialNo, acceptanceAmount, amount, commission, commRate, currency, currencyFlag, facFlag, flag, fReinsCode, fReinsName, limitAmount, noTaxPremium, othRate, payCode, payName, premium, refNo, reinsCode, reinsMode, reinsName, reinsNo, reinsType, remarks, sectionNo, shareRate, taxFee, taxRate, treatyNo, vatTaxRate) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		// For each element all 32 placeholders are bound again before addBatch, so each batch
		// entry carries its own full set of values.
		for (Iterator i = collection.iterator(); i.hasNext();) {
			PrpTreinsShareDto prpTreinsShareDto = (PrpTreinsShareDto) i.next();
			dbManager.setString(1, prpTreinsShareDto.getProposalNo());
			dbManager.setInt(2, prpTreinsShareDto.getDangerNo());
			dbManager.setInt(3, prpTreinsShareDto.getSerialNo());
			dbManager.setDouble(4, prpTreinsShareDto.getAcceptanceAmount());
			dbManager.setDouble(5, prpTreinsShareDto.getAmount());
			dbManager.setDouble(6, prpTreinsShareDto.getCommission());
			dbManager.setDouble(7, prpTreinsShareDto.getCommRate());
			dbManager.setString(8, prpTreinsShareDto.getCurrency());
			dbManager.setString(9, prpTreinsShareDto.getCurrencyFlag());
			dbManager.setString(10, prpTreinsShareDto.getFacFlag());
			dbManager.setString(11, prpTreinsShareDto.getFlag());
			dbManager.setString(12, prpTreinsShareDto.getFReinsCode());
			dbManager.setString(13, prpTreinsShareDto.getFReinsName());
			dbManager.setDouble(14, prpTreinsShareDto.getLimitAmount());
			dbManager.setDouble(15, prpTreinsShareDto.getNoTaxPremium());
			dbManager.setDouble(16, prpTreinsShareDto.getOthRate());
			dbManager.setString(17, prpTreinsShareDto.getPayCode());
			dbManager.setString(18, prpTreinsShareDto.getPayName());
			dbManager.setDouble(19, prpTreinsShareDto.getPremium());
			dbManager.setString(20, prpTreinsShareDto.getRefNo());
			dbManager.setString(21, prpTreinsShareDto.getReinsCode());
			dbManager.setString(22, prpTreinsShareDto.getReinsMode());
			dbManager.setString(23, prpTreinsShareDto.getReinsName());
			dbManager.setInt(24, prpTreinsShareDto.getReinsNo());
			dbManager.setString(25, prpTreinsShareDto.getReinsType());
			dbManager.setString(26, prpTreinsShareDto.getRemarks());
			dbManager.setString(27, prpTreinsShareDto.getSectionNo());
			dbManager.setDouble(28, prpTreinsShareDto.getShareRate());
			dbManager.setDouble(29, prpTreinsShareDto.getTaxFee());
			dbManager.setDouble(30, prpTreinsShareDto.getTaxRate());
			dbManager.setString(31, prpTreinsShareDto.getTreatyNo());
			dbManager.setDouble(32, prpTreinsShareDto.getVatTaxRate());
			dbManager.addBatch();
		}
		// Runs all queued rows in one call, only after the loop has bound every element.
		dbManager.executePreparedUpdateBatch();
	}

	/**
	 * Overwrites the 29 non-key columns of the row whose proposalNo, dangerNo and serialNo equal
	 * the DTO's; the key columns themselves are never changed here. The Set values take indexes 1
	 * to 29 in Set-list order and the key takes 30 to 32, matching the Where clause. The count of
	 * changed rows is not looked at, so a key that matches no row goes unnoticed here.
	 */
	public void update(PrpTreinsShareDto prpTreinsShareDto) throws Exception {
		String statement = "Update PrpTreinsShare Set acceptanceAmount = ?, amount = ?, commission = ?, commRate = ?, currency = ?, currencyFlag = ?, facFlag = ?, flag = ?, fReinsCode = ?, fReinsName = ?, limitAmount = ?, noTaxPremium = ?, othRate = ?, payCode = ?, payName = ?, premium = ?, refNo = ?, reinsCode = ?, reinsMode = ?, reinsName = ?, reinsNo = ?, reinsType = ?, remarks = ?, sectionNo = ?, shareRate = ?, taxFee = ?, taxRate = ?, treatyNo = ?, vatTaxRate = ? Where proposalNo = ? And dangerNo = ? And serialNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setDouble(1, prpTreinsShareDto.getAcceptanceAmount());
		dbManager.setDouble(2, prpTreinsShareDto.getAmount());
		dbManager.setDouble(3, prpTreinsShareDto.getCommission());
		dbManager.setDouble(4, prpTreinsShareDto.getCommRate());
		dbManager.setString(5, prpTreinsShareDto.getCurrency());
		dbManager.setString(6, prpTreinsShareDto.getCurrencyFlag());
		dbManager.setString(7, prpTreinsShareDto.getFacFlag());
		dbManager.setString(8, prpTreinsShareDto.getFlag());
		dbManager.setString(9, prpTreinsShareDto.getFReinsCode());
		dbManager.setString(10, prpTreinsShareDto.getFReinsName());
		dbManager.setDouble(11, prpTreinsShareDto.getLimitAmount());
		dbManager.setDouble(12, prpTreinsShareDto.getNoTaxPremium());
		dbManager.setDouble(13, prpTreinsShareDto.getOthRate());
		dbManager.setString(14, prpTreinsShareDto.getPayCode());
		dbManager.setString(15, prpTreinsShareDto.getPayName());
		dbManager.setDouble(16, prpTreinsShareDto.getPremium());
		dbManager.setString(17, prpTreinsShareDto.getRefNo());
		dbManager.setString(18, prpTreinsShareDto.getReinsCode());
		dbManager.setString(19, prpTreinsShareDto.getReinsMode());
		dbManager.setString(20, prpTreinsShareDto.getReinsName());
		dbManager.setInt(21, prpTreinsShareDto.getReinsNo());
		dbManager.setString(22, prpTreinsShareDto.getReinsType());
		dbManager.setString(23, prpTreinsShareDto.getRemarks());
		dbManager.setString(24, prpTreinsShareDto.getSectionNo());
		dbManager.setDouble(25, prpTreinsShareDto.getShareRate());
		dbManager.setDouble(26, prpTreinsShareDto.getTaxFee());
		dbManager.setDouble(27, prpTreinsShareDto.getTaxRate());
		dbManager.setString(28, prpTreinsShareDto.getTreatyNo());
		dbManager.setDouble(29, prpTreinsShareDto.getVatTaxRate());
		dbManager.setString(30, prpTreinsShareDto.getProposalNo());
		dbManager.setInt(31, prpTreinsShareDto.getDangerNo());
		dbManager.setInt(32, prpTreinsShareDto.getSerialNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Appends conditions verbatim after Where, so it must be a complete SQL predicate with its own
	 * quoting, and turns each row into a new PrpTreinsShareDto read by column position. A pageNo
	 * of 0 or less returns every row; a pageNo of 1 or more returns at most rowsPerPage rows of
	 * that page. The result is a new ArrayList, empty when no row qualifies.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select proposalNo, dangerNo, serialNo, acceptanceAmount, amount, commission, commRate, currency, currencyFlag, facFlag, flag, fReinsCode, fReinsName, limitAmount, noTaxPremium, othRate, payCode, payName, premium, refNo, reinsCode, reinsMode, reinsName, reinsNo, reinsType, remarks, sectionNo, shareRate, taxFee, taxRate, treatyNo, vatTaxRate From PrpTreinsShare Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpTreinsShareDto prpTreinsShareDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// For pages after the first, dbManager.locate is given the number of rows on the earlier
		// pages: pageNo 3 with rowsPerPage 10 passes 20, and reading goes on from where that
		// leaves the result set.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// count counts rows read in this call, not from the start of the result, so the break
			// caps the page at rowsPerPage rows: with rowsPerPage 10 the 11th row read ends the
			// loop before it becomes a DTO. With pageNo above 0 and rowsPerPage 0, the first row
			// already breaks and the result is empty.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpTreinsShareDto = new PrpTreinsShareDto();
			// Column indexes follow the Select list above, 1 for proposalNo through 32 for
			// vatTaxRate.
			prpTreinsShareDto.setProposalNo(dbManager.getString(resultSet, 1));
			prpTreinsShareDto.setDangerNo(dbManager.getInt(resultSet, 2));
			prpTreinsShareDto.setSerialNo(dbManager.getInt(resultSet, 3));
			prpTreinsShareDto.setAcceptanceAmount(dbManager.getDouble(resultSet, 4));
			prpTreinsShareDto.setAmount(dbManager.getDouble(resultSet, 5));
			prpTreinsShareDto.setCommission(dbManager.getDouble(resultSet, 6));
			prpTreinsShareDto.setCommRate(dbManager.getDouble(resultSet, 7));
			prpTreinsShareDto.setCurrency(dbManager.getString(resultSet, 8));
			prpTreinsShareDto.setCurrencyFlag(dbManager.getString(resultSet, 9));
			prpTreinsShareDto.setFacFlag(dbManager.getString(resultSet, 10));
			prpTreinsShareDto.setFlag(dbManager.getString(resultSet, 11));
			prpTreinsShareDto.setFReinsCode(dbManager.getString(resultSet, 12));
			prpTreinsShareDto.setFReinsName(dbManager.getString(resultSet, 13));
			prpTreinsShareDto.setLimitAmount(dbManager.getDouble(resultSet, 14));
			prpTreinsShareDto.setNoTaxPremium(dbManager.getDouble(resultSet, 15));
			prpTreinsShareDto.setOthRate(dbManager.getDouble(resultSet, 16));
			prpTreinsShareDto.setPayCode(dbManager.getString(resultSet, 17));
			prpTreinsShareDto.setPayName(dbManager.getString(resultSet, 18));
			prpTreinsShareDto.setPremium(dbManager.getDouble(resultSet, 19));
			prpTreinsShareDto.setRefNo(dbManager.getString(resultSet, 20));
			prpTreinsShareDto.setReinsCode(dbManager.getString(resultSet, 21));
			prpTreinsShareDto.setReinsMode(dbManager.getString(resultSet, 22));
			prpTreinsShareDto.setReinsName(dbManager.getString(resultSet, 23));
			prpTreinsShareDto.setReinsNo(dbManager.getInt(resultSet, 24));
			prpTreinsShareDto.setReinsType(dbManager.getString(resultSet, 25));
			prpTreinsShareDto.setRemarks(dbManager.getString(resultSet, 26));
			prpTreinsShareDto.setSectionNo(dbManager.getString(resultSet, 27));
			prpTreinsShareDto.setShareRate(dbManager.getDouble(resultSet, 28));
			prpTreinsShareDto.setTaxFee(dbManager.getDouble(resultSet, 29));
			prpTreinsShareDto.setTaxRate(dbManager.getDouble(resultSet, 30));
			prpTreinsShareDto.setTreatyNo(dbManager.getString(resultSet, 31));
			prpTreinsShareDto.setVatTaxRate(dbManager.getDouble(resultSet, 32));
			collection.add(prpTreinsShareDto);
		}
		// Reached both when the rows run out and when the page limit breaks the loop.
		resultSet.close();
		return collection;
	}

	/**
	 * Unpaged form: pageNo 0 skips both the locate step and the page limit, so every matching row
	 * is returned and rowsPerPage is never read.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Deletes the rows meeting conditions, which is appended verbatim after Where as in
	 * findByConditions, and returns the value dbManager.executeUpdate gives back.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From PrpTreinsShare Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}

