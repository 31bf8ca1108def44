/*
 * Maps PrpCreinsTrialDto objects to and from rows of PrpCreinsTrial through a caller-supplied
 * DBManager that all methods share for preparing, binding and running statements. insert and
 * update bind 19 placeholders in fixed positions, and update matches on policyNo, dangerNo and
 * serialNo, which it binds last. Reads and deletes append caller-written conditions verbatim after
 * Where, and findByConditions can return one page of rows.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCreinsTrial.
 */
public class DBPrpCreinsTrial {
	/**
	 * Set only by the constructor; every method uses it, so it must be non-null before any call.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpCreinsTrial.class);

	public DBPrpCreinsTrial(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Prepares, binds positions 1 to 19 in the order of the Insert column list, then executes;
	 * changing that list means renumbering the setters after the change.
	 */
	public void insert(PrpCreinsTrialDto prpCreinsTrialDto) throws Exception {
		String statement = "Insert Into PrpCreinsTrial ( policyNo, dangerNo, serialNo, acceptanceAmount, amount, commission, currency, dangerDesc, flag, limitAmount, noTaxPremium, premium, proposalNo, reinsMode, sectionNo, shareRate, taxFee, treatyNo, vatTaxRate) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpCreinsTrialDto.getPolicyNo());
		dbManager.setInt(2, prpCreinsTrialDto.getDangerNo());
		dbManager.setInt(3, prpCreinsTrialDto.getSerialNo());
		dbManager.setDouble(4, prpCreinsTrialDto.getAcceptanceAmount());
		dbManager.setDouble(5, prpCreinsTrialDto.getAmount());
		dbManager.setDouble(6, prpCreinsTrialDto.getCommission());
		dbManager.setString(7, prpCreinsTrialDto.getCurrency());
		dbManager.setString(8, prpCreinsTrialDto.getDangerDesc());
		dbManager.setString(9, prpCreinsTrialDto.getFlag());
		dbManager.setDouble(10, prpCreinsTrialDto.getLimitAmount());
		dbManager.setDouble(11, prpCreinsTrialDto.getNoTaxPremium());
		dbManager.setDouble(12, prpCreinsTrialDto.getPremium());
		dbManager.setString(13, prpCreinsTrialDto.getProposalNo());
		dbManager.setString(14, prpCreinsTrialDto.getReinsMode());
		dbManager.setString(15, prpCreinsTrialDto.getSectionNo());
		dbManager.setDouble(16, prpCreinsTrialDto.getShareRate());
		dbManager.setDouble(17, prpCreinsTrialDto.getTaxFee());
		dbManager.setString(18, prpCreinsTrialDto.getTreatyNo());
		dbManager.setDouble(19, prpCreinsTrialDto.getVatTaxRate());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Rewrites the 16 non-key columns of the row matching the DTO's key. The key values themselves
	 * are not updated, and the statement runs even if no row matches.
	 */
	public void update(PrpCreinsTrialDto prpCreinsTrialDto) throws Exception {
		String statement = "Update PrpCreinsTrial Set acceptanceAmount = ?, amount = ?, commission = ?, currency = ?, dangerDesc = ?, flag = ?, limitAmount = ?, noTaxPremium = ?, premium = ?, proposalNo = ?, reinsMode = ?, sectionNo = ?, shareRate = ?, taxFee = ?, treatyNo = ?, vatTaxRate = ? Where policyNo = ? And dangerNo = ? And serialNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setDouble(1, prpCreinsTrialDto.getAcceptanceAmount());
		dbManager.setDouble(2, prpCreinsTrialDto.getAmount());
		dbManager.setDouble(3, prpCreinsTrialDto.getCommission());
		dbManager.setString(4, prpCreinsTrialDto.getCurrency());
		dbManager.setString(5, prpCreinsTrialDto.getDangerDesc());
		dbManager.setString(6, prpCreinsTrialDto.getFlag());
		dbManager.setDouble(7, prpCreinsTrialDto.getLimitAmount());
		dbManager.setDouble(8, prpCreinsTrialDto.getNoTaxPremium());
		dbManager.setDouble(9, prpCreinsTrialDto.getPremium());
		dbManager.setString(10, prpCreinsTrialDto.getProposalNo());
		dbManager.setString(11, prpCreinsTrialDto.getReinsMode());
		dbManager.setString(12, prpCreinsTrialDto.getSectionNo());
		dbManager.setDouble(13, prpCreinsTrialDto.getShareRate());
		dbManager.setDouble(14, prpCreinsTrialDto.getTaxFee());
		dbManager.setString(15, prpCreinsTrialDto.getTreatyNo());
		dbManager.setDouble(16, prpCreinsTrialDto.getVatTaxRate());
		// The key binds go last, at positions 17 to 19, because the Where placeholders follow the
		// Set list.
		dbManager.setString(17, prpCreinsTrialDto.getPolicyNo());
		dbManager.setInt(18, prpCreinsTrialDto.getDangerNo());
		dbManager.setInt(19, prpCreinsTrialDto.getSerialNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * conditions is placed verbatim after Where and must be a full SQL predicate. When pageNo is
	 * zero or below, all rows are returned. Otherwise the rows of earlier pages are skipped via
	 * locate, for example pageNo 2 with rowsPerPage 5 passes 5, and reading stops once rowsPerPage
	 * rows have been collected.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select policyNo, dangerNo, serialNo, acceptanceAmount, amount, commission, currency, dangerDesc, flag, limitAmount, noTaxPremium, premium, proposalNo, reinsMode, sectionNo, shareRate, taxFee, treatyNo, vatTaxRate From PrpCreinsTrial Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpCreinsTrialDto prpCreinsTrialDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// With pageNo above zero and rowsPerPage zero, the first row already passes the limit,
			// so the result is empty.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			// Each row gets its own DTO, filled by column position 1 to 19, which must match the
			// Select list order.
			prpCreinsTrialDto = new PrpCreinsTrialDto();
			prpCreinsTrialDto.setPolicyNo(dbManager.getString(resultSet, 1));
			prpCreinsTrialDto.setDangerNo(dbManager.getInt(resultSet, 2));
			prpCreinsTrialDto.setSerialNo(dbManager.getInt(resultSet, 3));
			prpCreinsTrialDto.setAcceptanceAmount(dbManager.getDouble(resultSet, 4));
			prpCreinsTrialDto.setAmount(dbManager.getDouble(resultSet, 5));
			prpCreinsTrialDto.setCommission(dbManager.getDouble(resultSet, 6));
			prpCreinsTrialDto.setCurrency(dbManager.getString(resultSet, 7));
			prpCreinsTrialDto.setDangerDesc(dbManager.getString(resultSet, 8));
			prpCreinsTrialDto.setFlag(dbManager.getString(resultSet, 9));
			prpCreinsTrialDto.setLimitAmount(dbManager.getDouble(resultSet, 10));
			prpCreinsTrialDto.setNoTaxPremium(dbManager.getDouble(resultSet, 11));
			prpCreinsTrialDto.setPremium(dbManager.getDouble(resultSet, 12));
			prpCreinsTrialDto.setProposalNo(dbManager.getString(resultSet, 13));
			prpCreinsTrialDto.setReinsMode(dbManager.getString(resultSet, 14));
			prpCreinsTrialDto.setSectionNo(dbManager.getString(resultSet, 15));
			prpCreinsTrialDto.setShareRate(dbManager.getDouble(resultSet, 16));
			prpCreinsTrialDto.setTaxFee(dbManager.getDouble(resultSet, 17));
			prpCreinsTrialDto.setTreatyNo(dbManager.getString(resultSet, 18));
			prpCreinsTrialDto.setVatTaxRate(dbManager.getDouble(resultSet, 19));
			collection.add(prpCreinsTrialDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * pageNo 0 disables both the skip and the limit, so every matching row comes back.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Deletes the rows matching the verbatim conditions and returns the int result of
	 * executeUpdate as is.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From PrpCreinsTrial Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}

