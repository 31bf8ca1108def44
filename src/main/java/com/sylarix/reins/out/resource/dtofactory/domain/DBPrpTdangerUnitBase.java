/*
 * Reads and writes the PrpTdangerUnit table as PrpTdangerUnitDto objects over a DBManager supplied
 * at construction. DBPrpTdangerUnit extends it and adds only a constructor. A row is keyed by
 * proposalNo and dangerNo, which update and findByPrimaryKey use in their Where clause. Insert,
 * update and the key lookup bind values to a prepared statement. findByConditions,
 * deleteByConditions and getCount paste caller text after Where. The 48 non-key columns appear in
 * one fixed order in every statement, so insert, update, both reads and the DTO mapping must all
 * change together when a column is added.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpTdangerUnit.
 */
public class DBPrpTdangerUnitBase {
	/**
	 * Protected so the subclass can reach it. Every method sends its SQL through this one manager.
	 */
	protected DBManager dbManager = null;

	/**
	 * The logger is tied to this base class, so calls made through DBPrpTdangerUnit still log
	 * under the base class name.
	 */
	private static Log logger = LogFactory.getLog(DBPrpTdangerUnitBase.class);

	public DBPrpTdangerUnitBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Writes all 50 columns: the two key columns first, then the 48 others in the order shared
	 * with update and the reads.
	 */
	public void insert(PrpTdangerUnitDto prpTdangerUnitDto) throws Exception {
		String statement = "Insert Into PrpTdangerUnit ( proposalNo, dangerNo, acceptanceAmount, acceptanceFlag, acceptanceLimitAmount, addressName, amount, baseRate, businessAreaName, businessCounty, businessFlag, businessNature, businessProvince, businessTown, businessType, businessType1, coinsFlag, currency, dangerDesc, dangerShare, disFee, dumriskcode, flag, groupFlag, itemKind, itemKindDesc, limitAmount, limitTreatyNo, othFlag, policyBizType, policyType, premium, quanTity, rationtype, reMarks, retCurrency, retentionRate, retentionRateFlag, retentionValue, riskCode, riskLevel, riskLevelDesc, shareHolderFlag, speCurrency, speRate, speValue, sumNoTaxPremium, sumTaxFee, unitAmount, zHflag) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		// The set calls carry no statement, so they bind to the one just prepared. Position n here
		// is the nth name in the column list above.
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpTdangerUnitDto.getProposalNo());
		dbManager.setInt(2, prpTdangerUnitDto.getDangerNo());
		dbManager.setDouble(3, prpTdangerUnitDto.getAcceptanceAmount());
		dbManager.setString(4, prpTdangerUnitDto.getAcceptanceFlag());
		dbManager.setDouble(5, prpTdangerUnitDto.getAcceptanceLimitAmount());
		dbManager.setString(6, prpTdangerUnitDto.getAddressName());
		dbManager.setDouble(7, prpTdangerUnitDto.getAmount());
		dbManager.setDouble(8, prpTdangerUnitDto.getBaseRate());
		dbManager.setString(9, prpTdangerUnitDto.getBusinessAreaName());
		dbManager.setString(10, prpTdangerUnitDto.getBusinessCounty());
		dbManager.setString(11, prpTdangerUnitDto.getBusinessFlag());
		dbManager.setString(12, prpTdangerUnitDto.getBusinessNature());
		dbManager.setString(13, prpTdangerUnitDto.getBusinessProvince());
		dbManager.setString(14, prpTdangerUnitDto.getBusinessTown());
		dbManager.setString(15, prpTdangerUnitDto.getBusinessType());
		dbManager.setString(16, prpTdangerUnitDto.getBusinessType1());
		dbManager.setString(17, prpTdangerUnitDto.getCoinsFlag());
		dbManager.setString(18, prpTdangerUnitDto.getCurrency());
		dbManager.setString(19, prpTdangerUnitDto.getDangerDesc());
		dbManager.setDouble(20, prpTdangerUnitDto.getDangerShare());
		dbManager.setDouble(21, prpTdangerUnitDto.getDisFee());
		dbManager.setString(22, prpTdangerUnitDto.getDumriskcode());
		dbManager.setString(23, prpTdangerUnitDto.getFlag());
		dbManager.setString(24, prpTdangerUnitDto.getGroupFlag());
		dbManager.setString(25, prpTdangerUnitDto.getItemKind());
		dbManager.setString(26, prpTdangerUnitDto.getItemKindDesc());
		dbManager.setDouble(27, prpTdangerUnitDto.getLimitAmount());
		dbManager.setString(28, prpTdangerUnitDto.getLimitTreatyNo());
		dbManager.setString(29, prpTdangerUnitDto.getOthFlag());
		dbManager.setString(30, prpTdangerUnitDto.getPolicyBizType());
		dbManager.setString(31, prpTdangerUnitDto.getPolicyType());
		dbManager.setDouble(32, prpTdangerUnitDto.getPremium());
		// quanTity is the only non-key column bound as an int; the other numeric columns go in as
		// doubles.
		dbManager.setInt(33, prpTdangerUnitDto.getQuanTity());
		dbManager.setString(34, prpTdangerUnitDto.getRationtype());
		dbManager.setString(35, prpTdangerUnitDto.getReMarks());
		dbManager.setString(36, prpTdangerUnitDto.getRetCurrency());
		dbManager.setDouble(37, prpTdangerUnitDto.getRetentionRate());
		dbManager.setString(38, prpTdangerUnitDto.getRetentionRateFlag());
		dbManager.setDouble(39, prpTdangerUnitDto.getRetentionValue());
		dbManager.setString(40, prpTdangerUnitDto.getRiskCode());
		dbManager.setString(41, prpTdangerUnitDto.getRiskLevel());
		dbManager.setString(42, prpTdangerUnitDto.getRiskLevelDesc());
		dbManager.setString(43, prpTdangerUnitDto.getShareHolderFlag());
		dbManager.setString(44, prpTdangerUnitDto.getSpeCurrency());
		dbManager.setDouble(45, prpTdangerUnitDto.getSpeRate());
		dbManager.setDouble(46, prpTdangerUnitDto.getSpeValue());
		dbManager.setDouble(47, prpTdangerUnitDto.getSumNoTaxPremium());
		dbManager.setDouble(48, prpTdangerUnitDto.getSumTaxFee());
		dbManager.setDouble(49, prpTdangerUnitDto.getUnitAmount());
		dbManager.setString(50, prpTdangerUnitDto.getZHflag());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Overwrites every non-key column of the row whose proposalNo and dangerNo match the DTO.
	 * Fields the caller left unset are written with whatever the DTO holds, not kept from the
	 * stored row. The key columns themselves are never changed.
	 */
	public void update(PrpTdangerUnitDto prpTdangerUnitDto) throws Exception {
		String statement = "Update PrpTdangerUnit Set acceptanceAmount = ?, acceptanceFlag = ?, acceptanceLimitAmount = ?, addressName = ?, amount = ?, baseRate = ?, businessAreaName = ?, businessCounty = ?, businessFlag = ?, businessNature = ?, businessProvince = ?, businessTown = ?, businessType = ?, businessType1 = ?, coinsFlag = ?, currency = ?, dangerDesc = ?, dangerShare = ?, disFee = ?, dumriskcode = ?, flag = ?, groupFlag = ?, itemKind = ?, itemKindDesc = ?, limitAmount = ?, limitTreatyNo = ?, othFlag = ?, policyBizType = ?, policyType = ?, premium = ?, quanTity = ?, rationtype = ?, reMarks = ?, retCurrency = ?, retentionRate = ?, retentionRateFlag = ?, retentionValue = ?, riskCode = ?, riskLevel = ?, riskLevelDesc = ?, shareHolderFlag = ?, speCurrency = ?, speRate = ?, speValue = ?, sumNoTaxPremium = ?, sumTaxFee = ?, unitAmount = ?, zHflag = ? Where proposalNo = ? And dangerNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		// Positions here run two below insert for the same column, because the key moves to the
		// end. For example, zHflag is 50 in insert and 48 here.
		dbManager.setDouble(1, prpTdangerUnitDto.getAcceptanceAmount());
		dbManager.setString(2, prpTdangerUnitDto.getAcceptanceFlag());
		dbManager.setDouble(3, prpTdangerUnitDto.getAcceptanceLimitAmount());
		dbManager.setString(4, prpTdangerUnitDto.getAddressName());
		dbManager.setDouble(5, prpTdangerUnitDto.getAmount());
		dbManager.setDouble(6, prpTdangerUnitDto.getBaseRate());
		dbManager.setString(7, prpTdangerUnitDto.getBusinessAreaName());
		dbManager.setString(8, prpTdangerUnitDto.getBusinessCounty());
		dbManager.setString(9, prpTdangerUnitDto.getBusinessFlag());
		dbManager.setString(10, prpTdangerUnitDto.getBusinessNature());
		dbManager.setString(11, prpTdangerUnitDto.getBusinessProvince());
		dbManager.setString(12, prpTdangerUnitDto.getBusinessTown());
		dbManager.setString(13, prpTdangerUnitDto.getBusinessType());
		dbManager.setString(14, prpTdangerUnitDto.getBusinessType1());
		dbManager.setString(15, prpTdangerUnitDto.getCoinsFlag());
		dbManager.setString(16, prpTdangerUnitDto.getCurrency());
		dbManager.setString(17, prpTdangerUnitDto.getDangerDesc());
		dbManager.setDouble(18, prpTdangerUnitDto.getDangerShare());
		dbManager.setDouble(19, prpTdangerUnitDto.getDisFee());
		dbManager.setString(20, prpTdangerUnitDto.getDumriskcode());
		dbManager.setString(21, prpTdangerUnitDto.getFlag());
		dbManager.setString(22, prpTdangerUnitDto.getGroupFlag());
		dbManager.setString(23, prpTdangerUnitDto.getItemKind());
		dbManager.setString(24, prpTdangerUnitDto.getItemKindDesc());
		dbManager.setDouble(25, prpTdangerUnitDto.getLimitAmount());
		dbManager.setString(26, prpTdangerUnitDto.getLimitTreatyNo());
		dbManager.setString(27, prpTdangerUnitDto.getOthFlag());
		dbManager.setString(28, prpTdangerUnitDto.getPolicyBizType());
		dbManager.setString(29, prpTdangerUnitDto.getPolicyType());
		dbManager.setDouble(30, prpTdangerUnitDto.getPremium());
		dbManager.setInt(31, prpTdangerUnitDto.getQuanTity());
		dbManager.setString(32, prpTdangerUnitDto.getRationtype());
		dbManager.setString(33, prpTdangerUnitDto.getReMarks());
		dbManager.setString(34, prpTdangerUnitDto.getRetCurrency());
		dbManager.setDouble(35, prpTdangerUnitDto.getRetentionRate());
		dbManager.setString(36, prpTdangerUnitDto.getRetentionRateFlag());
		dbManager.setDouble(37, prpTdangerUnitDto.getRetentionValue());
		dbManager.setString(38, prpTdangerUnitDto.getRiskCode());
		dbManager.setString(39, prpTdangerUnitDto.getRiskLevel());
		dbManager.setString(40, prpTdangerUnitDto.getRiskLevelDesc());
		dbManager.setString(41, prpTdangerUnitDto.getShareHolderFlag());
		dbManager.setString(42, prpTdangerUnitDto.getSpeCurrency());
		dbManager.setDouble(43, prpTdangerUnitDto.getSpeRate());
		dbManager.setDouble(44, prpTdangerUnitDto.getSpeValue());
		dbManager.setDouble(45, prpTdangerUnitDto.getSumNoTaxPremium());
		dbManager.setDouble(46, prpTdangerUnitDto.getSumTaxFee());
		dbManager.setDouble(47, prpTdangerUnitDto.getUnitAmount());
		dbManager.setString(48, prpTdangerUnitDto.getZHflag());
		// The key is bound last because its placeholders follow all 48 Set placeholders in the
		// statement text.
		dbManager.setString(49, prpTdangerUnitDto.getProposalNo());
		dbManager.setInt(50, prpTdangerUnitDto.getDangerNo());
		// Nothing is returned, so a key that matches no row goes unreported by this method.
		dbManager.executePreparedUpdate();
	}

	/**
	 * Returns null when no row has this proposalNo and dangerNo. If more than one matches, only
	 * the first row fetched is mapped.
	 */
	public PrpTdangerUnitDto findByPrimaryKey(String proposalNo, int dangerNo) throws Exception {
		String statement = "Select proposalNo, dangerNo, acceptanceAmount, acceptanceFlag, acceptanceLimitAmount, addressName, amount, baseRate, businessAreaName, businessCounty, businessFlag, businessNature, businessProvince, businessTown, businessType, businessType1, coinsFlag, currency, dangerDesc, dangerShare, disFee, dumriskcode, flag, groupFlag, itemKind, itemKindDesc, limitAmount, limitTreatyNo, othFlag, policyBizType, policyType, premium, quanTity, rationtype, reMarks, retCurrency, retentionRate, retentionRateFlag, retentionValue, riskCode, riskLevel, riskLevelDesc, shareHolderFlag, speCurrency, speRate, speValue, sumNoTaxPremium, sumTaxFee, unitAmount, zHflag From PrpTdangerUnit Where proposalNo = ? And dangerNo = ?";
		logger.debug(statement);
		// Stays null unless a row is found, and that null is what the caller receives for no
		// match.
		PrpTdangerUnitDto prpTdangerUnitDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, proposalNo);
		dbManager.setInt(2, dangerNo);
		// Uses the prepared form because the key values are bound above; the condition methods use
		// executeQuery with finished SQL instead.
		ResultSet resultSet = dbManager.executePreparedQuery();
		// An if rather than a loop, so at most one row is read.
		if (resultSet.next()) {
			prpTdangerUnitDto = new PrpTdangerUnitDto();
			// Read positions follow the Select list, which has the same order as insert, so
			// position n here is position n there.
			prpTdangerUnitDto.setProposalNo(dbManager.getString(resultSet, 1));
			prpTdangerUnitDto.setDangerNo(dbManager.getInt(resultSet, 2));
			prpTdangerUnitDto.setAcceptanceAmount(dbManager.getDouble(resultSet, 3));
			prpTdangerUnitDto.setAcceptanceFlag(dbManager.getString(resultSet, 4));
			prpTdangerUnitDto.setAcceptanceLimitAmount(dbManager.getDouble(resultSet, 5));
			prpTdangerUnitDto.setAddressName(dbManager.getString(resultSet, 6));
			prpTdangerUnitDto.setAmount(dbManager.getDouble(resultSet, 7));
			prpTdangerUnitDto.setBaseRate(dbManager.getDouble(resultSet, 8));
			prpTdangerUnitDto.setBusinessAreaName(dbManager.getString(resultSet, 9));
			prpTdangerUnitDto.setBusinessCounty(dbManager.getString(resultSet, 10));
			prpTdangerUnitDto.setBusinessFlag(dbManager.getString(resultSet, 11));
			prpTdangerUnitDto.setBusinessNature(dbManager.getString(resultSet, 12));
			prpTdangerUnitDto.setBusinessProvince(dbManager.getString(resultSet, 13));
			prpTdangerUnitDto.setBusinessTown(dbManager.getString(resultSet, 14));
			prpTdangerUnitDto.setBusinessType(dbManager.getString(resultSet, 15));
			prpTdangerUnitDto.setBusinessType1(dbManager.getString(resultSet, 16));
			prpTdangerUnitDto.setCoinsFlag(dbManager.getString(resultSet, 17));
			prpTdangerUnitDto.setCurrency(dbManager.getString(resultSet, 18));
			prpTdangerUnitDto.setDangerDesc(dbManager.getString(resultSet, 19));
			prpTdangerUnitDto.setDangerShare(dbManager.getDouble(resultSet, 20));
			prpTdangerUnitDto.setDisFee(dbManager.getDouble(resultSet, 21));
			prpTdangerUnitDto.setDumriskcode(dbManager.getString(resultSet, 22));
			prpTdangerUnitDto.setFlag(dbManager.getString(resultSet, 23));
			prpTdangerUnitDto.setGroupFlag(dbManager.getString(resultSet, 24));
			prpTdangerUnitDto.setItemKind(dbManager.getString(resultSet, 25));
			prpTdangerUnitDto.setItemKindDesc(dbManager.getString(resultSet, 26));
			prpTdangerUnitDto.setLimitAmount(dbManager.getDouble(resultSet, 27));
			prpTdangerUnitDto.setLimitTreatyNo(dbManager.getString(resultSet, 28));
			prpTdangerUnitDto.setOthFlag(dbManager.getString(resultSet, 29));
			prpTdangerUnitDto.setPolicyBizType(dbManager.getString(resultSet, 30));
			prpTdangerUnitDto.setPolicyType(dbManager.getString(resultSet, 31));
			prpTdangerUnitDto.setPremium(dbManager.getDouble(resultSet, 32));
			prpTdangerUnitDto.setQuanTity(dbManager.getInt(resultSet, 33));
			prpTdangerUnitDto.setRationtype(dbManager.getString(resultSet, 34));
			prpTdangerUnitDto.setReMarks(dbManager.getString(resultSet, 35));
			prpTdangerUnitDto.setRetCurrency(dbManager.getString(resultSet, 36));
			prpTdangerUnitDto.setRetentionRate(dbManager.getDouble(resultSet, 37));
			prpTdangerUnitDto.setRetentionRateFlag(dbManager.getString(resultSet, 38));
			prpTdangerUnitDto.setRetentionValue(dbManager.getDouble(resultSet, 39));
			prpTdangerUnitDto.setRiskCode(dbManager.getString(resultSet, 40));
			prpTdangerUnitDto.setRiskLevel(dbManager.getString(resultSet, 41));
			prpTdangerUnitDto.setRiskLevelDesc(dbManager.getString(resultSet, 42));
			prpTdangerUnitDto.setShareHolderFlag(dbManager.getString(resultSet, 43));
			prpTdangerUnitDto.setSpeCurrency(dbManager.getString(resultSet, 44));
			prpTdangerUnitDto.setSpeRate(dbManager.getDouble(resultSet, 45));
			prpTdangerUnitDto.setSpeValue(dbManager.getDouble(resultSet, 46));
			prpTdangerUnitDto.setSumNoTaxPremium(dbManager.getDouble(resultSet, 47));
			prpTdangerUnitDto.setSumTaxFee(dbManager.getDouble(resultSet, 48));
			prpTdangerUnitDto.setUnitAmount(dbManager.getDouble(resultSet, 49));
			prpTdangerUnitDto.setZHflag(dbManager.getString(resultSet, 50));
		}
		resultSet.close();
		return prpTdangerUnitDto;
	}

	/**
	 * Returns one page of rows matching conditions, or all of them when pageNo is 0 or below. For
	 * example, pageNo 2 with 30 rows per page skips 30 rows and returns rows 31 to 60 at most.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select proposalNo, dangerNo, acceptanceAmount, acceptanceFlag, acceptanceLimitAmount, addressName, amount, baseRate, businessAreaName, businessCounty, businessFlag, businessNature, businessProvince, businessTown, businessType, businessType1, coinsFlag, currency, dangerDesc, dangerShare, disFee, dumriskcode, flag, groupFlag, itemKind, itemKindDesc, limitAmount, limitTreatyNo, othFlag, policyBizType, policyType, premium, quanTity, rationtype, reMarks, retCurrency, retentionRate, retentionRateFlag, retentionValue, riskCode, riskLevel, riskLevelDesc, shareHolderFlag, speCurrency, speRate, speValue, sumNoTaxPremium, sumTaxFee, unitAmount, zHflag From PrpTdangerUnit Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpTdangerUnitDto prpTdangerUnitDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// Page 1 needs no skip; larger page numbers skip rowsPerPage times the earlier page count.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// The row that exceeds the page is fetched but dropped. A positive pageNo with
			// rowsPerPage 0 therefore returns an empty collection.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			// A fresh DTO per row, so entries in the returned collection do not share state.
			prpTdangerUnitDto = new PrpTdangerUnitDto();
			prpTdangerUnitDto.setProposalNo(dbManager.getString(resultSet, 1));
			prpTdangerUnitDto.setDangerNo(dbManager.getInt(resultSet, 2));
			prpTdangerUnitDto.setAcceptanceAmount(dbManager.getDouble(resultSet, 3));
			prpTdangerUnitDto.setAcceptanceFlag(dbManager.getString(resultSet, 4));
			prpTdangerUnitDto.setAcceptanceLimitAmount(dbManager.getDouble(resultSet, 5));
			prpTdangerUnitDto.setAddressName(dbManager.getString(resultSet, 6));
			prpTdangerUnitDto.setAmount(dbManager.getDouble(resultSet, 7));
			prpTdangerUnitDto.setBaseRate(dbManager.getDouble(resultSet, 8));
			prpTdangerUnitDto.setBusinessAreaName(dbManager.getString(resultSet, 9));
			prpTdangerUnitDto.setBusinessCounty(dbManager.getString(resultSet, 10));
			prpTdangerUnitDto.setBusinessFlag(dbManager.getString(resultSet, 11));
			prpTdangerUnitDto.setBusinessNature(dbManager.getString(resultSet, 12));
			prpTdangerUnitDto.setBusinessProvince(dbManager.getString(resultSet, 13));
			prpTdangerUnitDto.setBusinessTown(dbManager.getString(resultSet, 14));
			prpTdangerUnitDto.setBusinessType(dbManager.getString(resultSet, 15));
			prpTdangerUnitDto.setBusinessType1(dbManager.getString(resultSet, 16));
			prpTdangerUnitDto.setCoinsFlag(dbManager.getString(resultSet, 17));
			prpTdangerUnitDto.setCurrency(dbManager.getString(resultSet, 18));
			prpTdangerUnitDto.setDangerDesc(dbManager.getString(resultSet, 19));
			prpTdangerUnitDto.setDangerShare(dbManager.getDouble(resultSet, 20));
			prpTdangerUnitDto.setDisFee(dbManager.getDouble(resultSet, 21));
			prpTdangerUnitDto.setDumriskcode(dbManager.getString(resultSet, 22));
			prpTdangerUnitDto.setFlag(dbManager.getString(resultSet, 23));
			prpTdangerUnitDto.setGroupFlag(dbManager.getString(resultSet, 24));
			prpTdangerUnitDto.setItemKind(dbManager.getString(resultSet, 25));
			prpTdangerUnitDto.setItemKindDesc(dbManager.getString(resultSet, 26));
			prpTdangerUnitDto.setLimitAmount(dbManager.getDouble(resultSet, 27));
			prpTdangerUnitDto.setLimitTreatyNo(dbManager.getString(resultSet, 28));
			prpTdangerUnitDto.setOthFlag(dbManager.getString(resultSet, 29));
			prpTdangerUnitDto.setPolicyBizType(dbManager.getString(resultSet, 30));
			prpTdangerUnitDto.setPolicyType(dbManager.getString(resultSet, 31));
			prpTdangerUnitDto.setPremium(dbManager.getDouble(resultSet, 32));
			prpTdangerUnitDto.setQuanTity(dbManager.getInt(resultSet, 33));
			prpTdangerUnitDto.setRationtype(dbManager.getString(resultSet, 34));
			prpTdangerUnitDto.setReMarks(dbManager.getString(resultSet, 35));
			prpTdangerUnitDto.setRetCurrency(dbManager.getString(resultSet, 36));
			prpTdangerUnitDto.setRetentionRate(dbManager.getDouble(resultSet, 37));
			prpTdangerUnitDto.setRetentionRateFlag(dbManager.getString(resultSet, 38));
			prpTdangerUnitDto.setRetentionValue(dbManager.getDouble(resultSet, 39));
			prpTdangerUnitDto.setRiskCode(dbManager.getString(resultSet, 40));
			prpTdangerUnitDto.setRiskLevel(dbManager.getString(resultSet, 41));
			prpTdangerUnitDto.setRiskLevelDesc(dbManager.getString(resultSet, 42));
			prpTdangerUnitDto.setShareHolderFlag(dbManager.getString(resultSet, 43));
			prpTdangerUnitDto.setSpeCurrency(dbManager.getString(resultSet, 44));
			prpTdangerUnitDto.setSpeRate(dbManager.getDouble(resultSet, 45));
			prpTdangerUnitDto.setSpeValue(dbManager.getDouble(resultSet, 46));
			prpTdangerUnitDto.setSumNoTaxPremium(dbManager.getDouble(resultSet, 47));
			prpTdangerUnitDto.setSumTaxFee(dbManager.getDouble(resultSet, 48));
			prpTdangerUnitDto.setUnitAmount(dbManager.getDouble(resultSet, 49));
			prpTdangerUnitDto.setZHflag(dbManager.getString(resultSet, 50));
			collection.add(prpTdangerUnitDto);
		}
		resultSet.close();
		return collection;
	}

	/**
	 * Page and size 0 remove both the skip and the limit, returning every matching row.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From PrpTdangerUnit Where " + conditions;
		logger.debug(statement);
		// Returns the number executeUpdate reports. conditions is the entire Where clause.
		return dbManager.executeUpdate(statement);
	}

	/**
	 * Counts rows matching conditions with the same Where text findByConditions takes. This lets a
	 * caller size the pages before fetching them.
	 */
	public int getCount(String conditions) throws Exception {
		String statement = "Select count(*) from PrpTdangerUnit Where " + conditions;
		logger.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		// Not checked because count(*) without grouping yields exactly one row, even when nothing
		// matches, in which case the count is 0.
		resultSet.next();
		int count = dbManager.getInt(resultSet, 1);
		resultSet.close();
		return count;
	}
}

