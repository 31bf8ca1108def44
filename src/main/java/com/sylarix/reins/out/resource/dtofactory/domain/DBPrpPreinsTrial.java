/*
 * Maps rows of the table PrpPreinsTrial to and from PrpPreinsTrialDto objects over a DBManager
 * given at construction. The write methods prepare a statement, bind DTO values by 1-based index
 * and execute; insertAll queues one batch entry per element and runs the batch once. The find and
 * delete methods append caller condition text after "Where" and run it directly. The 24 columns
 * keep one order across the insert list, the select list and the read indices, with endorseNo,
 * dangerNo and serialNo first; these three are also the columns update matches on.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpPreinsTrial.
 */
public class DBPrpPreinsTrial {
	/**
	 * The one manager on which every method prepares or runs its statement.
	 */
	protected DBManager dbManager = null;

	/**
	 * Shared by all instances. Each method logs its SQL at debug level; prepared statements are
	 * logged with unfilled placeholders.
	 */
	private static Log logger = LogFactory.getLog(DBPrpPreinsTrial.class);

	/**
	 * Stores the manager without any check, so a null manager fails at the first database call.
	 */
	public DBPrpPreinsTrial(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Inserts one row by binding 24 placeholders in column-list order. dangerNo and serialNo are
	 * the only int columns, the text columns use setString, and the rest use setDouble.
	 */
	public void insert(PrpPreinsTrialDto prpPreinsTrialDto) throws Exception {
		String statement = "Insert Into PrpPreinsTrial ( endorseNo, dangerNo, serialNo, acceptanceAmount, acceptanceChgAmount, amount, chgAmount, chgCommission, chgLimitAmount, chgNoTaxPremium, chgPremium, chgTaxFee, commission, currency, dangerDesc, flag, limitamount, policyNo, premium, reinsMode, sectionNo, shareRate, treatyNo, vatTaxRate) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpPreinsTrialDto.getEndorseNo());
		dbManager.setInt(2, prpPreinsTrialDto.getDangerNo());
		dbManager.setInt(3, prpPreinsTrialDto.getSerialNo());
		dbManager.setDouble(4, prpPreinsTrialDto.getAcceptanceAmount());
		dbManager.setDouble(5, prpPreinsTrialDto.getAcceptanceChgAmount());
		dbManager.setDouble(6, prpPreinsTrialDto.getAmount());
		dbManager.setDouble(7, prpPreinsTrialDto.getChgAmount());
		dbManager.setDouble(8, prpPreinsTrialDto.getChgCommission());
		dbManager.setDouble(9, prpPreinsTrialDto.getChgLimitAmount());
		dbManager.setDouble(10, prpPreinsTrialDto.getChgNoTaxPremium());
		dbManager.setDouble(11, prpPreinsTrialDto.getChgPremium());
		dbManager.setDouble(12, prpPreinsTrialDto.getChgTaxFee());
		dbManager.setDouble(13, prpPreinsTrialDto.getCommission());
		dbManager.setString(14, prpPreinsTrialDto.getCurrency());
		dbManager.setString(15, prpPreinsTrialDto.getDangerDesc());
		dbManager.setString(16, prpPreinsTrialDto.getFlag());
		// The column is spelled limitamount, and the DTO accessor uses the same spelling. The
		// update and select texts use it too, so all of them must change together.
		dbManager.setDouble(17, prpPreinsTrialDto.getLimitamount());
		dbManager.setString(18, prpPreinsTrialDto.getPolicyNo());
		dbManager.setDouble(19, prpPreinsTrialDto.getPremium());
		dbManager.setString(20, prpPreinsTrialDto.getReinsMode());
		dbManager.setString(21, prpPreinsTrialDto.getSectionNo());
		dbManager.setDouble(22, prpPreinsTrialDto.getShareRate());
		dbManager.setString(23, prpPreinsTrialDto.getTreatyNo());
		dbManager.setDouble(24, prpPreinsTrialDto.getVatTaxRate());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Prepares the insert once, binds each element with the same 24 indices as insert, queues it,
	 * and sends the whole batch after the loop.
	 */
	public void insertAll(Collection collection) throws Exception {
		String statement = "Insert Into PrpPreinsTrial ( endorseNo, dangerNo, serialNo, acceptanceAmount, acceptanceChgAmount, amount, chgAmount, chgCommission, chgLimitAmount, chgNoTaxPremium, chgPremium, chgTaxFee, commission, currency, dangerDesc, flag, limitamount, policyNo, premium, reinsMode, sectionNo, shareRate, treatyNo, vatTaxRate) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		for (Iterator i = collection.iterator(); i.hasNext();) {
			// Every element must be a PrpPreinsTrialDto. Any other type throws ClassCastException
			// here, before the batch is sent.
			PrpPreinsTrialDto prpPreinsTrialDto = (PrpPreinsTrialDto) i.next();
			dbManager.setString(1, prpPreinsTrialDto.getEndorseNo());
			dbManager.setInt(2, prpPreinsTrialDto.getDangerNo());
			dbManager.setInt(3, prpPreinsTrialDto.getSerialNo());
			dbManager.setDouble(4, prpPreinsTrialDto.getAcceptanceAmount());
			dbManager.setDouble(5, prpPreinsTrialDto.getAcceptanceChgAmount());
			dbManager.setDouble(6, prpPreinsTrialDto.getAmount());
			dbManager.setDouble(7, prpPreinsTrialDto.getChgAmount());
			dbManager.setDouble(8, prpPreinsTrialDto.getChgCommission());
			dbManager.setDouble(9, prpPreinsTrialDto.getChgLimitAmount());
			dbManager.setDouble(10, prpPreinsTrialDto.getChgNoTaxPremium());
			dbManager.setDouble(11, prpPreinsTrialDto.getChgPremium());
			dbManager.setDouble(12, prpPreinsTrialDto.getChgTaxFee());
			dbManager.setDouble(13, prpPreinsTrialDto.getCommission());
			dbManager.setString(14, prpPreinsTrialDto.getCurrency());
			dbManager.setString(15, prpPreinsTrialDto.getDangerDesc());
			dbManager.setString(16, prpPreinsTrialDto.getFlag());
			dbManager.setDouble(17, prpPreinsTrialDto.getLimitamount());
			dbManager.setString(18, prpPreinsTrialDto.getPolicyNo());
			dbManager.setDouble(19, prpPreinsTrialDto.getPremium());
			dbManager.setString(20, prpPreinsTrialDto.getReinsMode());
			dbManager.setString(21, prpPreinsTrialDto.getSectionNo());
			dbManager.setDouble(22, prpPreinsTrialDto.getShareRate());
			dbManager.setString(23, prpPreinsTrialDto.getTreatyNo());
			dbManager.setDouble(24, prpPreinsTrialDto.getVatTaxRate());
			// Every index is rebound on each pass, so a queued row never keeps values from the
			// previous DTO.
			dbManager.addBatch();
		}
		// One call sends all queued rows. For an empty collection nothing is queued before it.
		dbManager.executePreparedUpdateBatch();
	}

	/**
	 * Overwrites the 21 non-key columns of the row identified by endorseNo, dangerNo and serialNo.
	 * The key itself is never changed, and if no row matches, nothing is changed.
	 */
	public void update(PrpPreinsTrialDto prpPreinsTrialDto) throws Exception {
		String statement = "Update PrpPreinsTrial Set acceptanceAmount = ?, acceptanceChgAmount = ?, amount = ?, chgAmount = ?, chgCommission = ?, chgLimitAmount = ?, chgNoTaxPremium = ?, chgPremium = ?, chgTaxFee = ?, commission = ?, currency = ?, dangerDesc = ?, flag = ?, limitamount = ?, policyNo = ?, premium = ?, reinsMode = ?, sectionNo = ?, shareRate = ?, treatyNo = ?, vatTaxRate = ? Where endorseNo = ? And dangerNo = ? And serialNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setDouble(1, prpPreinsTrialDto.getAcceptanceAmount());
		dbManager.setDouble(2, prpPreinsTrialDto.getAcceptanceChgAmount());
		dbManager.setDouble(3, prpPreinsTrialDto.getAmount());
		dbManager.setDouble(4, prpPreinsTrialDto.getChgAmount());
		dbManager.setDouble(5, prpPreinsTrialDto.getChgCommission());
		dbManager.setDouble(6, prpPreinsTrialDto.getChgLimitAmount());
		dbManager.setDouble(7, prpPreinsTrialDto.getChgNoTaxPremium());
		dbManager.setDouble(8, prpPreinsTrialDto.getChgPremium());
		dbManager.setDouble(9, prpPreinsTrialDto.getChgTaxFee());
		dbManager.setDouble(10, prpPreinsTrialDto.getCommission());
		dbManager.setString(11, prpPreinsTrialDto.getCurrency());
		dbManager.setString(12, prpPreinsTrialDto.getDangerDesc());
		dbManager.setString(13, prpPreinsTrialDto.getFlag());
		dbManager.setDouble(14, prpPreinsTrialDto.getLimitamount());
		dbManager.setString(15, prpPreinsTrialDto.getPolicyNo());
		dbManager.setDouble(16, prpPreinsTrialDto.getPremium());
		dbManager.setString(17, prpPreinsTrialDto.getReinsMode());
		dbManager.setString(18, prpPreinsTrialDto.getSectionNo());
		dbManager.setDouble(19, prpPreinsTrialDto.getShareRate());
		dbManager.setString(20, prpPreinsTrialDto.getTreatyNo());
		dbManager.setDouble(21, prpPreinsTrialDto.getVatTaxRate());
		// The key is bound at indices 22 to 24, after the Set values, because the Where clause
		// comes last in the text. Binding it earlier would put key values into data columns.
		dbManager.setString(22, prpPreinsTrialDto.getEndorseNo());
		dbManager.setInt(23, prpPreinsTrialDto.getDangerNo());
		dbManager.setInt(24, prpPreinsTrialDto.getSerialNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Returns one page of matching rows. The conditions string is appended as written after
	 * "Where". pageNo 0 or less means all rows; pageNo 1 means the first rowsPerPage rows. A
	 * larger pageNo first skips rowsPerPage × (pageNo − 1) rows; for example, pageNo 2 with
	 * rowsPerPage 50 skips 50 rows and returns rows 51 to 100.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select endorseNo, dangerNo, serialNo, acceptanceAmount, acceptanceChgAmount, amount, chgAmount, chgCommission, chgLimitAmount, chgNoTaxPremium, chgPremium, chgTaxFee, commission, currency, dangerDesc, flag, limitamount, policyNo, premium, reinsMode, sectionNo, shareRate, treatyNo, vatTaxRate From PrpPreinsTrial Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpPreinsTrialDto prpPreinsTrialDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// The limit applies only when pageNo is positive. The row that pushes count past
			// rowsPerPage is read but not turned into a DTO.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpPreinsTrialDto = new PrpPreinsTrialDto();
			// Indices 1 to 24 follow the Select list, whose order and types match the Insert list.
			// Reordering one of them without the others would swap values between columns.
			prpPreinsTrialDto.setEndorseNo(dbManager.getString(resultSet, 1));
			prpPreinsTrialDto.setDangerNo(dbManager.getInt(resultSet, 2));
			prpPreinsTrialDto.setSerialNo(dbManager.getInt(resultSet, 3));
			prpPreinsTrialDto.setAcceptanceAmount(dbManager.getDouble(resultSet, 4));
			prpPreinsTrialDto.setAcceptanceChgAmount(dbManager.getDouble(resultSet, 5));
			prpPreinsTrialDto.setAmount(dbManager.getDouble(resultSet, 6));
			prpPreinsTrialDto.setChgAmount(dbManager.getDouble(resultSet, 7));
			prpPreinsTrialDto.setChgCommission(dbManager.getDouble(resultSet, 8));
			prpPreinsTrialDto.setChgLimitAmount(dbManager.getDouble(resultSet, 9));
			prpPreinsTrialDto.setChgNoTaxPremium(dbManager.getDouble(resultSet, 10));
			prpPreinsTrialDto.setChgPremium(dbManager.getDouble(resultSet, 11));
			prpPreinsTrialDto.setChgTaxFee(dbManager.getDouble(resultSet, 12));
			prpPreinsTrialDto.setCommission(dbManager.getDouble(resultSet, 13));
			prpPreinsTrialDto.setCurrency(dbManager.getString(resultSet, 14));
			prpPreinsTrialDto.setDangerDesc(dbManager.getString(resultSet, 15));
			prpPreinsTrialDto.setFlag(dbManager.getString(resultSet, 16));
			prpPreinsTrialDto.setLimitamount(dbManager.getDouble(resultSet, 17));
			prpPreinsTrialDto.setPolicyNo(dbManager.getString(resultSet, 18));
			prpPreinsTrialDto.setPremium(dbManager.getDouble(resultSet, 19));
			prpPreinsTrialDto.setReinsMode(dbManager.getString(resultSet, 20));
			prpPreinsTrialDto.setSectionNo(dbManager.getString(resultSet, 21));
			prpPreinsTrialDto.setShareRate(dbManager.getDouble(resultSet, 22));
			prpPreinsTrialDto.setTreatyNo(dbManager.getString(resultSet, 23));
			prpPreinsTrialDto.setVatTaxRate(dbManager.getDouble(resultSet, 24));
			collection.add(prpPreinsTrialDto);
		}
		// Reached after either loop exit, whether the rows ran out or the page filled up.
		resultSet.close();
		return collection;
	}

	/**
	 * pageNo 0 disables both the skip and the limit, so every matching row is returned.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Deletes the rows matching the condition text appended after "Where", and returns what
	 * executeUpdate reports.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From PrpPreinsTrial Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}

