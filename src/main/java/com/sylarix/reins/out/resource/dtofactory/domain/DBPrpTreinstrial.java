/*
 * Moves rows of the table PrpTreinstrial to and from PrpTreinstrialDto objects through a DBManager
 * supplied by the caller. It offers a one-row insert, an update keyed on proposalNo, dangerNo and
 * serialNo, a select with optional paging, and a delete by condition. It follows the same
 * positional binding as the share table's class, but with 18 columns, so each SQL column list and
 * its index sequence must change together. The caller owns the connection and any transaction.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.PrpTreinstrialDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpTreinstrial.
 */
public class DBPrpTreinstrial {
	/**
	 * Set by the constructor; every method runs its SQL on it, and none opens or closes it.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpTreinstrial.class);

	public DBPrpTreinstrial(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Binds all 18 columns in list order, with the key columns first at indexes 1 to 3 and
	 * vatTaxRate last at 18. Rows go in one per call, each with its own prepare and execute, and
	 * any failure reaches the caller uncaught.
	 */
	public void insert(PrpTreinstrialDto prpTreinstrialDto) throws Exception {
		String statement = "Insert Into PrpTreinstrial ( proposalNo, dangerNo, serialNo, acceptanceAmount, amount, commission, currency, dangerDesc, flag, limitAmount, noTaxPremium, premium, reinsMode, sectionNo, shareRate, taxFee, treatyNo, vatTaxRate) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpTreinstrialDto.getProposalNo());
		dbManager.setInt(2, prpTreinstrialDto.getDangerNo());
		dbManager.setInt(3, prpTreinstrialDto.getSerialNo());
		dbManager.setDouble(4, prpTreinstrialDto.getAcceptanceAmount());
		dbManager.setDouble(5, prpTreinstrialDto.getAmount());
		dbManager.setDouble(6, prpTreinstrialDto.getCommission());
		dbManager.setString(7, prpTreinstrialDto.getCurrency());
		dbManager.setString(8, prpTreinstrialDto.getDangerDesc());
		dbManager.setString(9, prpTreinstrialDto.getFlag());
		dbManager.setDouble(10, prpTreinstrialDto.getLimitAmount());
		dbManager.setDouble(11, prpTreinstrialDto.getNoTaxPremium());
		dbManager.setDouble(12, prpTreinstrialDto.getPremium());
		dbManager.setString(13, prpTreinstrialDto.getReinsMode());
		dbManager.setString(14, prpTreinstrialDto.getSectionNo());
		dbManager.setDouble(15, prpTreinstrialDto.getShareRate());
		dbManager.setDouble(16, prpTreinstrialDto.getTaxFee());
		dbManager.setString(17, prpTreinstrialDto.getTreatyNo());
		dbManager.setDouble(18, prpTreinstrialDto.getVatTaxRate());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Rewrites the 15 non-key columns of the row matching the DTO's key. The Set values take
	 * indexes 1 to 15, and proposalNo, dangerNo and serialNo take 16 to 18 for the Where clause.
	 * The update count is not looked at, so a key with no row goes unnoticed here.
	 */
	public void update(PrpTreinstrialDto prpTreinstrialDto) throws Exception {
		String statement = "Update PrpTreinstrial Set acceptanceAmount = ?, amount = ?, commission = ?, currency = ?, dangerDesc = ?, flag = ?, limitAmount = ?, noTaxPremium = ?, premium = ?, reinsMode = ?, sectionNo = ?, shareRate = ?, taxFee = ?, treatyNo = ?, vatTaxRate = ? Where proposalNo = ? And dangerNo = ? And serialNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setDouble(1, prpTreinstrialDto.getAcceptanceAmount());
		dbManager.setDouble(2, prpTreinstrialDto.getAmount());
		dbManager.setDouble(3, prpTreinstrialDto.getCommission());
		dbManager.setString(4, prpTreinstrialDto.getCurrency());
		dbManager.setString(5, prpTreinstrialDto.getDangerDesc());
		dbManager.setString(6, prpTreinstrialDto.getFlag());
		dbManager.setDouble(7, prpTreinstrialDto.getLimitAmount());
		dbManager.setDouble(8, prpTreinstrialDto.getNoTaxPremium());
		dbManager.setDouble(9, prpTreinstrialDto.getPremium());
		dbManager.setString(10, prpTreinstrialDto.getReinsMode());
		dbManager.setString(11, prpTreinstrialDto.getSectionNo());
		dbManager.setDouble(12, prpTreinstrialDto.getShareRate());
		dbManager.setDouble(13, prpTreinstrialDto.getTaxFee());
		dbManager.setString(14, prpTreinstrialDto.getTreatyNo());
		dbManager.setDouble(15, prpTreinstrialDto.getVatTaxRate());
		dbManager.setString(16, prpTreinstrialDto.getProposalNo());
		dbManager.setInt(17, prpTreinstrialDto.getDangerNo());
		dbManager.setInt(18, prpTreinstrialDto.getSerialNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * conditions goes verbatim after Where and must be a full SQL predicate. A pageNo of 0 or
	 * below returns all rows; pageNo 2 with rowsPerPage 5 passes 5 to locate and then keeps at
	 * most 5 rows, the 6th read ending the loop. A rowsPerPage of 0 with a positive pageNo yields
	 * an empty collection.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select proposalNo, dangerNo, serialNo, acceptanceAmount, amount, commission, currency, dangerDesc, flag, limitAmount, noTaxPremium, premium, reinsMode, sectionNo, shareRate, taxFee, treatyNo, vatTaxRate From PrpTreinstrial Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpTreinstrialDto prpTreinstrialDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			// Getter indexes follow the Select list, 1 for proposalNo through 18 for vatTaxRate.
			prpTreinstrialDto = new PrpTreinstrialDto();
			prpTreinstrialDto.setProposalNo(dbManager.getString(resultSet, 1));
			prpTreinstrialDto.setDangerNo(dbManager.getInt(resultSet, 2));
			prpTreinstrialDto.setSerialNo(dbManager.getInt(resultSet, 3));
			prpTreinstrialDto.setAcceptanceAmount(dbManager.getDouble(resultSet, 4));
			prpTreinstrialDto.setAmount(dbManager.getDouble(resultSet, 5));
			prpTreinstrialDto.setCommission(dbManager.getDouble(resultSet, 6));
			prpTreinstrialDto.setCurrency(dbManager.getString(resultSet, 7));
			prpTreinstrialDto.setDangerDesc(dbManager.getString(resultSet, 8));
			prpTreinstrialDto.setFlag(dbManager.getString(resultSet, 9));
			prpTreinstrialDto.setLimitAmount(dbManager.getDouble(resultSet, 10));
			prpTreinstrialDto.setNoTaxPremium(dbManager.getDouble(resultSet, 11));
			prpTreinstrialDto.setPremium(dbManager.getDouble(resultSet, 12));
			prpTreinstrialDto.setReinsMode(dbManager.getString(resultSet, 13));
			prpTreinstrialDto.setSectionNo(dbManager.getString(resultSet, 14));
			prpTreinstrialDto.setShareRate(dbManager.getDouble(resultSet, 15));
			prpTreinstrialDto.setTaxFee(dbManager.getDouble(resultSet, 16));
			prpTreinstrialDto.setTreatyNo(dbManager.getString(resultSet, 17));
			prpTreinstrialDto.setVatTaxRate(dbManager.getDouble(resultSet, 18));
			collection.add(prpTreinstrialDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * Passes pageNo 0, which turns off both locating and the row limit, so every matching row
	 * comes back.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Conditions are appended after Where as given; the result is the value
	 * dbManager.executeUpdate returns.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From PrpTreinstrial Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}
}

