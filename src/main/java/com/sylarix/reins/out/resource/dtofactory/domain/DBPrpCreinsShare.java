/*
 * Maps PrpCreinsShareDto objects to and from rows of PrpCreinsShare through a DBManager supplied
 * by the caller, which every method uses to prepare, bind and run its statements. Inserts and
 * update go through prepared statements whose placeholder positions follow one fixed column order,
 * while reads and deletes append a caller-written Where clause to the SQL text. A row is
 * identified by policyNo, dangerNo and serialNo, which update uses as its key and keeps out of its
 * Set list. Reads copy each result column by position into a new DTO and can return a single page
 * of rows.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.PrpCreinsShareDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCreinsShare.
 */
public class DBPrpCreinsShare {
	/**
	 * Shared handle for every statement of this class; it is set only by the constructor, so it
	 * stays null until one is passed in.
	 */
	protected DBManager dbManager = null;

	/**
	 * One logger for all instances; each method logs its SQL text at debug level before running
	 * it.
	 */
	private static Log logger = LogFactory.getLog(DBPrpCreinsShare.class);

	/**
	 * The manager is stored as given and nothing checks it for null, so a null manager fails with
	 * a NullPointerException at the first statement.
	 */
	public DBPrpCreinsShare(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Adds one row in three steps that must keep their order: prepare the statement, bind all 33
	 * placeholders from the DTO, then execute.
	 */
	public void insert(PrpCreinsShareDto prpCreinsShareDto) throws Exception {
		String statement = "Insert Into PrpCreinsShare ( policyNo, dangerNo, serialNo, acceptanceAmount, amount, commission, commRate, currency, currencyFlag, facFlag, flag, fReinsCode, fReinsName, limitAmount, noTaxPremium, othRate, payCode, payName, premium, proposalNo, refNo, reinsCode, reinsMode, reinsName, reinsNo, reinsType, remarks, sectionNo, shareRate, taxFee, taxRate, treatyNo, vatTaxRate) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		// Positions 1 to 33 follow the column list of the Insert text, so adding or moving a
		// column there means renumbering every setter after it, here and in insertAll.
		dbManager.setString(1, prpCreinsShareDto.getPolicyNo());
		dbManager.setInt(2, prpCreinsShareDto.getDangerNo());
		dbManager.setInt(3, prpCreinsShareDto.getSerialNo());
		dbManager.setDouble(4, prpCreinsShareDto.getAcceptanceAmount());
		dbManager.setDouble(5, prpCreinsShareDto.getAmount());
		dbManager.setDouble(6, prpCreinsShareDto.getCommission());
		dbManager.setDouble(7, prpCreinsShareDto.getCommRate());
		dbManager.setString(8, prpCreinsShareDto.getCurrency());
		dbManager.setString(9, prpCreinsShareDto.getCurrencyFlag());
		dbManager.setString(10, prpCreinsShareDto.getFacFlag());
		dbManager.setString(11, prpCreinsShareDto.getFlag());
		dbManager.setString(12, prpCreinsShareDto.getFReinsCode());
		dbManager.setString(13, prpCreinsShareDto.getFReinsName());
		dbManager.setDouble(14, prpCreinsShareDto.getLimitAmount());
		dbManager.setDouble(15, prpCreinsShareDto.getNoTaxPremium());
		dbManager.setDouble(16, prpCreinsShareDto.getOthRate());
		dbManager.setString(17, prpCreinsShareDto.getPayCode());
		dbManager.setString(18, prpCreinsShareDto.getPayName());
		dbManager.setDouble(19, prpCreinsShareDto.getPremium());
		dbManager.setString(20, prpCreinsShareDto.getProposalNo());
		dbManager.setString(21, prpCreinsShareDto.getRefNo());
		dbManager.setString(22, prpCreinsShareDto.getReinsCode());
		dbManager.setString(23, prpCreinsShareDto.getReinsMode());
		dbManager.setString(24, prpCreinsShareDto.getReinsName());
		dbManager.setInt(25, prpCreinsShareDto.getReinsNo());
		dbManager.setString(26, prpCreinsShareDto.getReinsType());
		dbManager.setString(27, prpCreinsShareDto.getRemarks());
		dbManager.setString(28, prpCreinsShareDto.getSectionNo());
		dbManager.setDouble(29, prpCreinsShareDto.getShareRate());
		dbManager.setDouble(30, prpCreinsShareDto.getTaxFee());
		dbManager.setDouble(31, prpCreinsShareDto.getTaxRate());
		dbManager.setString(32, prpCreinsShareDto.getTreatyNo());
		dbManager.setDouble(33, prpCreinsShareDto.getVatTaxRate());
		// Nothing here catches errors, so any failure in binding or executing reaches the caller
		// as the declared Exception.
		dbManager.executePreparedUpdate();
	}

	/**
	 * Inserts every element of the collection with one prepared statement and one batch run,
	 * rather than one execution per row as in insert. Each element must be a PrpCreinsShareDto,
	 * because any other type raises ClassCastException at the cast, and a null collection fails at
	 * iterator().
	 */
	public void insertAll(Collection collection) throws Exception {
		String statement = "Insert Into PrpCreinsShare ( policyNo, dangerNo, serialNo, acceptanceAmount, amount, commission, commRate, currency, currencyFlag, facFlag, flag, fReinsCode, fReinsName, limitAmount, noTaxPremium, othRate, payCode, payName, premium, proposalNo, refNo, reinsCode, reinsMode, reinsName, reinsNo, reinsType, remarks, sectionNo, shareRate, taxFee, taxRate, treatyNo, vatTaxRate) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		// Prepared once before the loop; each pass only rebinds the placeholders, so the SQL text
		// and the parameter order must stay the same as in insert.
		dbManager.prepareStatement(statement);
		for (Iterator i = collection.iterator(); i.hasNext();) {
			PrpCreinsShareDto prpCreinsShareDto = (PrpCreinsShareDto) i.next();
			dbManager.setString(1, prpCreinsShareDto.getPolicyNo());
			dbManager.setInt(2, prpCreinsShareDto.getDangerNo());
			dbManager.setInt(3, prpCreinsShareDto.getSerialNo());
			dbManager.setDouble(4, prpCreinsShareDto.getAcceptanceAmount());
			dbManager.setDouble(5, prpCreinsShareDto.getAmount());
			dbManager.setDouble(6, prpCreinsShareDto.getCommission());
			dbManager.setDouble(7, prpCreinsShareDto.getCommRate());
			dbManager.setString(8, prpCreinsShareDto.getCurrency());
			dbManager.setString(9, prpCreinsShareDto.getCurrencyFlag());
			dbManager.setString(10, prpCreinsShareDto.getFacFlag());
			dbManager.setString(11, prpCreinsShareDto.getFlag());
			dbManager.setString(12, prpCreinsShareDto.getFReinsCode());
			dbManager.setString(13, prpCreinsShareDto.getFReinsName());
			dbManager.setDouble(14, prpCreinsShareDto.getLimitAmount());
			dbManager.setDouble(15, prpCreinsShareDto.getNoTaxPremium());
			dbManager.setDouble(16, prpCreinsShareDto.getOthRate());
			dbManager.setString(17, prpCreinsShareDto.getPayCode());
			dbManager.setString(18, prpCreinsShareDto.getPayName());
			dbManager.setDouble(19, prpCreinsShareDto.getPremium());
			dbManager.setString(20, prpCreinsShareDto.getProposalNo());
			dbManager.setString(21, prpCreinsShareDto.getRefNo());
			dbManager.setString(22, prpCreinsShareDto.getReinsCode());
			dbManager.setString(23, prpCreinsShareDto.getReinsMode());
			dbManager.setString(24, prpCreinsShareDto.getReinsName());
			dbManager.setInt(25, prpCreinsShareDto.getReinsNo());
			dbManager.setString(26, prpCreinsShareDto.getReinsType());
			dbManager.setString(27, prpCreinsShareDto.getRemarks());
			dbManager.setString(28, prpCreinsShareDto.getSectionNo());
			dbManager.setDouble(29, prpCreinsShareDto.getShareRate());
			dbManager.setDouble(30, prpCreinsShareDto.getTaxFee());
			dbManager.setDouble(31, prpCreinsShareDto.getTaxRate());
			dbManager.setString(32, prpCreinsShareDto.getTreatyNo());
			dbManager.setDouble(33, prpCreinsShareDto.getVatTaxRate());
			// Queues the current bindings as one row; every placeholder is set again on each pass,
			// so no value carries over from the previous element.
			dbManager.addBatch();
		}
		// Sends all queued rows at once; for an empty collection the loop adds nothing before this
		// call.
		dbManager.executePreparedUpdateBatch();
	}

	/**
	 * Rewrites every non-key column of the row whose policyNo, dangerNo and serialNo match the
	 * DTO, so those three values cannot be changed through this method. The statement runs even if
	 * no row matches, and the affected count is not returned.
	 */
	public void update(PrpCreinsShareDto prpCreinsShareDto) throws Exception {
		String statement = "Update PrpCreinsShare Set acceptanceAmount = ?, amount = ?, commission = ?, commRate = ?, currency = ?, currencyFlag = ?, facFlag = ?, flag = ?, fReinsCode = ?, fReinsName = ?, limitAmount = ?, noTaxPremium = ?, othRate = ?, payCode = ?, payName = ?, premium = ?, proposalNo = ?, refNo = ?, reinsCode = ?, reinsMode = ?, reinsName = ?, reinsNo = ?, reinsType = ?, remarks = ?, sectionNo = ?, shareRate = ?, taxFee = ?, taxRate = ?, treatyNo = ?, vatTaxRate = ? Where policyNo = ? And dangerNo = ? And serialNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setDouble(1, prpCreinsShareDto.getAcceptanceAmount());
		dbManager.setDouble(2, prpCreinsShareDto.getAmount());
		dbManager.setDouble(3, prpCreinsShareDto.getCommission());
		dbManager.setDouble(4, prpCreinsShareDto.getCommRate());
		dbManager.setString(5, prpCreinsShareDto.getCurrency());
		dbManager.setString(6, prpCreinsShareDto.getCurrencyFlag());
		dbManager.setString(7, prpCreinsShareDto.getFacFlag());
		dbManager.setString(8, prpCreinsShareDto.getFlag());
		dbManager.setString(9, prpCreinsShareDto.getFReinsCode());
		dbManager.setString(10, prpCreinsShareDto.getFReinsName());
		dbManager.setDouble(11, prpCreinsShareDto.getLimitAmount());
		dbManager.setDouble(12, prpCreinsShareDto.getNoTaxPremium());
		dbManager.setDouble(13, prpCreinsShareDto.getOthRate());
		dbManager.setString(14, prpCreinsShareDto.getPayCode());
		dbManager.setString(15, prpCreinsShareDto.getPayName());
		dbManager.setDouble(16, prpCreinsShareDto.getPremium());
		dbManager.setString(17, prpCreinsShareDto.getProposalNo());
		dbManager.setString(18, prpCreinsShareDto.getRefNo());
		dbManager.setString(19, prpCreinsShareDto.getReinsCode());
		dbManager.setString(20, prpCreinsShareDto.getReinsMode());
		dbManager.setString(21, prpCreinsShareDto.getReinsName());
		dbManager.setInt(22, prpCreinsShareDto.getReinsNo());
		dbManager.setString(23, prpCreinsShareDto.getReinsType());
		dbManager.setString(24, prpCreinsShareDto.getRemarks());
		dbManager.setString(25, prpCreinsShareDto.getSectionNo());
		dbManager.setDouble(26, prpCreinsShareDto.getShareRate());
		dbManager.setDouble(27, prpCreinsShareDto.getTaxFee());
		dbManager.setDouble(28, prpCreinsShareDto.getTaxRate());
		dbManager.setString(29, prpCreinsShareDto.getTreatyNo());
		dbManager.setDouble(30, prpCreinsShareDto.getVatTaxRate());
		// The key columns are bound last, at positions 31 to 33, because their placeholders come
		// after the Set list, in the Where clause.
		dbManager.setString(31, prpCreinsShareDto.getPolicyNo());
		dbManager.setInt(32, prpCreinsShareDto.getDangerNo());
		dbManager.setInt(33, prpCreinsShareDto.getSerialNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Returns the rows matching conditions as DTOs, either all of them or one page of them.
	 * conditions is appended verbatim after Where, so it must be a complete SQL predicate.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select policyNo, dangerNo, serialNo, acceptanceAmount, amount, commission, commRate, currency, currencyFlag, facFlag, flag, fReinsCode, fReinsName, limitAmount, noTaxPremium, othRate, payCode, payName, premium, proposalNo, refNo, reinsCode, reinsMode, reinsName, reinsNo, reinsType, remarks, sectionNo, shareRate, taxFee, taxRate, treatyNo, vatTaxRate From PrpCreinsShare Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpCreinsShareDto prpCreinsShareDto = null;
		// Run as plain SQL text rather than as a prepared query, so nothing in conditions is bound
		// as a parameter.
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// Pages are numbered from 1. For any page after the first, the count of rows on the
		// earlier pages is passed to locate: for example, pageNo 3 with rowsPerPage 10 passes 20,
		// the rows of pages 1 and 2.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// count counts the rows read after the skip. When pageNo is above zero, reading stops
			// at the row after the page is full, so with rowsPerPage 10 the loop breaks on the
			// 11th row. When pageNo is zero or below, there is no limit and every row is returned.
			// When pageNo is above zero and rowsPerPage is zero, the first row already passes the
			// limit and the result is empty.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			// A new DTO is made for each row, so the returned elements share no state. Columns are
			// read by position 1 to 33, which must match the order of the Select list.
			prpCreinsShareDto = new PrpCreinsShareDto();
			prpCreinsShareDto.setPolicyNo(dbManager.getString(resultSet, 1));
			prpCreinsShareDto.setDangerNo(dbManager.getInt(resultSet, 2));
			prpCreinsShareDto.setSerialNo(dbManager.getInt(resultSet, 3));
			prpCreinsShareDto.setAcceptanceAmount(dbManager.getDouble(resultSet, 4));
			prpCreinsShareDto.setAmount(dbManager.getDouble(resultSet, 5));
			prpCreinsShareDto.setCommission(dbManager.getDouble(resultSet, 6));
			prpCreinsShareDto.setCommRate(dbManager.getDouble(resultSet, 7));
			prpCreinsShareDto.setCurrency(dbManager.getString(resultSet, 8));
			prpCreinsShareDto.setCurrencyFlag(dbManager.getString(resultSet, 9));
			prpCreinsShareDto.setFacFlag(dbManager.getString(resultSet, 10));
			prpCreinsShareDto.setFlag(dbManager.getString(resultSet, 11));
			prpCreinsShareDto.setFReinsCode(dbManager.getString(resultSet, 12));
			prpCreinsShareDto.setFReinsName(dbManager.getString(resultSet, 13));
			prpCreinsShareDto.setLimitAmount(dbManager.getDouble(resultSet, 14));
			prpCreinsShareDto.setNoTaxPremium(dbManager.getDouble(resultSet, 15));
			prpCreinsShareDto.setOthRate(dbManager.getDouble(resultSet, 16));
			prpCreinsShareDto.setPayCode(dbManager.getString(resultSet, 17));
			prpCreinsShareDto.setPayName(dbManager.getString(resultSet, 18));
			prpCreinsShareDto.setPremium(dbManager.getDouble(resultSet, 19));
			prpCreinsShareDto.setProposalNo(dbManager.getString(resultSet, 20));
			prpCreinsShareDto.setRefNo(dbManager.getString(resultSet, 21));
			prpCreinsShareDto.setReinsCode(dbManager.getString(resultSet, 22));
			prpCreinsShareDto.setReinsMode(dbManager.getString(resultSet, 23));
			prpCreinsShareDto.setReinsName(dbManager.getString(resultSet, 24));
			prpCreinsShareDto.setReinsNo(dbManager.getInt(resultSet, 25));
			prpCreinsShareDto.setReinsType(dbManager.getString(resultSet, 26));
			prpCreinsShareDto.setRemarks(dbManager.getString(resultSet, 27));
			prpCreinsShareDto.setSectionNo(dbManager.getString(resultSet, 28));
			prpCreinsShareDto.setShareRate(dbManager.getDouble(resultSet, 29));
			prpCreinsShareDto.setTaxFee(dbManager.getDouble(resultSet, 30));
			prpCreinsShareDto.setTaxRate(dbManager.getDouble(resultSet, 31));
			prpCreinsShareDto.setTreatyNo(dbManager.getString(resultSet, 32));
			prpCreinsShareDto.setVatTaxRate(dbManager.getDouble(resultSet, 33));
			collection.add(prpCreinsShareDto);
		}
		// Reached whether the loop ran to the end or broke early; by then the collection holds
		// DTOs filled from the rows, so the result set is no longer needed.
		resultSet.close();
		return collection;
	}

	/**
	 * Returns every matching row, because pageNo 0 turns off both the skip and the row limit, so
	 * rowsPerPage 0 is never used.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Deletes every row matching conditions, which is appended verbatim after Where, and returns
	 * the int result of executeUpdate unchanged.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From PrpCreinsShare Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}

