/*
 * Maps the 49-column PrpCdangerUnit table to PrpCdangerUnitDto through the DBManager handed to the
 * constructor; DBPrpCdangerUnit reaches it by passing its own manager to super. Rows are keyed by
 * policyNo plus dangerNo. insert writes one DTO, update rewrites every other column of the row
 * with that key, and findByPrimaryKey reads it back. findByConditions, deleteByConditions and
 * getCount work on a caller-built Where clause. Keyed methods bind values to prepared statements,
 * while the clause methods run the spliced text directly, and SQL is logged at debug level before
 * each call.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.PrpCdangerUnitDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCdangerUnit.
 */
public class DBPrpCdangerUnitBase {
	/**
	 * Protected so the DBPrpCdangerUnit subclass shares the same manager; every method here
	 * prepares or runs its statement on it.
	 */
	protected DBManager dbManager = null;

	/**
	 * One logger for all instances; it receives the SQL text of each call at debug level.
	 */
	private static Log logger = LogFactory.getLog(DBPrpCdangerUnitBase.class);

	/**
	 * Stores the manager without checking it, so a null one fails with NullPointerException on the
	 * first method call.
	 */
	public DBPrpCdangerUnitBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Writes one new row from the DTO's 49 fields, key included.
	 */
	public void insert(PrpCdangerUnitDto prpCdangerUnitDto) throws Exception {
		// Column order here fixes the placeholder numbers: key columns policyNo and dangerNo are 1
		// and 2, the other 47 follow from 3 to 49, and each set call below uses that number.
		String statement = "Insert Into PrpCdangerUnit ( policyNo, dangerNo, acceptanceFlag, addressName, amount, baseRate, businessAreaName, businessCounty, businessFlag, businessNature, businessProvince, businessTown, businessType, businessType1, coinsFlag, currency, dangerDesc, dangerShare, disFee, dumriskcode, flag, groupFlag, itemKind, itemKindDesc, limitAmount, othFlag, policyBizType, policyType, premium, quanTity, rationtype, reinsureFlag, reMarks, retCurrency, retentionRate, retentionRateFlag, retentionValue, riskClass, riskCode, riskLevel, riskLevelDesc, shareHolderFlag, speCurrency, speRate, speValue, sumNoTaxPremium, sumTaxFee, unitAmount, zHflag) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, prpCdangerUnitDto.getPolicyNo());
		dbManager.setInt(2, prpCdangerUnitDto.getDangerNo());
		dbManager.setString(3, prpCdangerUnitDto.getAcceptanceFlag());
		dbManager.setString(4, prpCdangerUnitDto.getAddressName());
		dbManager.setDouble(5, prpCdangerUnitDto.getAmount());
		dbManager.setDouble(6, prpCdangerUnitDto.getBaseRate());
		dbManager.setString(7, prpCdangerUnitDto.getBusinessAreaName());
		dbManager.setString(8, prpCdangerUnitDto.getBusinessCounty());
		dbManager.setString(9, prpCdangerUnitDto.getBusinessFlag());
		dbManager.setString(10, prpCdangerUnitDto.getBusinessNature());
		dbManager.setString(11, prpCdangerUnitDto.getBusinessProvince());
		dbManager.setString(12, prpCdangerUnitDto.getBusinessTown());
		dbManager.setString(13, prpCdangerUnitDto.getBusinessType());
		dbManager.setString(14, prpCdangerUnitDto.getBusinessType1());
		dbManager.setString(15, prpCdangerUnitDto.getCoinsFlag());
		dbManager.setString(16, prpCdangerUnitDto.getCurrency());
		dbManager.setString(17, prpCdangerUnitDto.getDangerDesc());
		// dangerShare and disFee bind with setDouble here at 18 and 19; the update below sets the
		// same values at 16 and 17.
		dbManager.setDouble(18, prpCdangerUnitDto.getDangerShare());
		dbManager.setDouble(19, prpCdangerUnitDto.getDisFee());
		dbManager.setString(20, prpCdangerUnitDto.getDumriskcode());
		dbManager.setString(21, prpCdangerUnitDto.getFlag());
		dbManager.setString(22, prpCdangerUnitDto.getGroupFlag());
		dbManager.setString(23, prpCdangerUnitDto.getItemKind());
		dbManager.setString(24, prpCdangerUnitDto.getItemKindDesc());
		dbManager.setDouble(25, prpCdangerUnitDto.getLimitAmount());
		dbManager.setString(26, prpCdangerUnitDto.getOthFlag());
		dbManager.setString(27, prpCdangerUnitDto.getPolicyBizType());
		dbManager.setString(28, prpCdangerUnitDto.getPolicyType());
		dbManager.setDouble(29, prpCdangerUnitDto.getPremium());
		// quanTity is the one column besides dangerNo bound as an int; money, rate and share
		// columns use setDouble and the rest setString.
		dbManager.setInt(30, prpCdangerUnitDto.getQuanTity());
		dbManager.setString(31, prpCdangerUnitDto.getRationtype());
		dbManager.setString(32, prpCdangerUnitDto.getReinsureFlag());
		dbManager.setString(33, prpCdangerUnitDto.getReMarks());
		dbManager.setString(34, prpCdangerUnitDto.getRetCurrency());
		dbManager.setDouble(35, prpCdangerUnitDto.getRetentionRate());
		dbManager.setString(36, prpCdangerUnitDto.getRetentionRateFlag());
		dbManager.setDouble(37, prpCdangerUnitDto.getRetentionValue());
		dbManager.setString(38, prpCdangerUnitDto.getRiskClass());
		dbManager.setString(39, prpCdangerUnitDto.getRiskCode());
		dbManager.setString(40, prpCdangerUnitDto.getRiskLevel());
		dbManager.setString(41, prpCdangerUnitDto.getRiskLevelDesc());
		dbManager.setString(42, prpCdangerUnitDto.getShareHolderFlag());
		dbManager.setString(43, prpCdangerUnitDto.getSpeCurrency());
		dbManager.setDouble(44, prpCdangerUnitDto.getSpeRate());
		dbManager.setDouble(45, prpCdangerUnitDto.getSpeValue());
		dbManager.setDouble(46, prpCdangerUnitDto.getSumNoTaxPremium());
		dbManager.setDouble(47, prpCdangerUnitDto.getSumTaxFee());
		dbManager.setDouble(48, prpCdangerUnitDto.getUnitAmount());
		// zHflag is the 49th and last placeholder; the question marks above must number exactly as
		// many as the 49 columns.
		dbManager.setString(49, prpCdangerUnitDto.getZHflag());
		// Executes the single insert once all 49 values are bound.
		dbManager.executePreparedUpdate();
	}

	/**
	 * Every non-key column is written from the DTO, so fields the caller did not fill are written
	 * over the stored values too.
	 */
	public void update(PrpCdangerUnitDto prpCdangerUnitDto) throws Exception {
		// The Set list omits policyNo and dangerNo, so a row's key cannot be changed here; they
		// appear only in the Where clause and take the last two placeholders.
		String statement = "Update PrpCdangerUnit Set acceptanceFlag = ?, addressName = ?, amount = ?, baseRate = ?, businessAreaName = ?, businessCounty = ?, businessFlag = ?, businessNature = ?, businessProvince = ?, businessTown = ?, businessType = ?, businessType1 = ?, coinsFlag = ?, currency = ?, dangerDesc = ?, dangerShare = ?, disFee = ?, dumriskcode = ?, flag = ?, groupFlag = ?, itemKind = ?, itemKindDesc = ?, limitAmount = ?, othFlag = ?, policyBizType = ?, policyType = ?, premium = ?, quanTity = ?, rationtype = ?, reinsureFlag = ?, reMarks = ?, retCurrency = ?, retentionRate = ?, retentionRateFlag = ?, retentionValue = ?, riskClass = ?, riskCode = ?, riskLevel = ?, riskLevelDesc = ?, shareHolderFlag = ?, speCurrency = ?, speRate = ?, speValue = ?, sumNoTaxPremium = ?, sumTaxFee = ?, unitAmount = ?, zHflag = ? Where policyNo = ? And dangerNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		// Indexes run two lower than in insert for every non-key column, e.g. acceptanceFlag is 3
		// in insert and 1 here, because the key columns moved to the end.
		dbManager.setString(1, prpCdangerUnitDto.getAcceptanceFlag());
		dbManager.setString(2, prpCdangerUnitDto.getAddressName());
		dbManager.setDouble(3, prpCdangerUnitDto.getAmount());
		dbManager.setDouble(4, prpCdangerUnitDto.getBaseRate());
		dbManager.setString(5, prpCdangerUnitDto.getBusinessAreaName());
		dbManager.setString(6, prpCdangerUnitDto.getBusinessCounty());
		dbManager.setString(7, prpCdangerUnitDto.getBusinessFlag());
		dbManager.setString(8, prpCdangerUnitDto.getBusinessNature());
		dbManager.setString(9, prpCdangerUnitDto.getBusinessProvince());
		dbManager.setString(10, prpCdangerUnitDto.getBusinessTown());
		dbManager.setString(11, prpCdangerUnitDto.getBusinessType());
		dbManager.setString(12, prpCdangerUnitDto.getBusinessType1());
		dbManager.setString(13, prpCdangerUnitDto.getCoinsFlag());
		dbManager.setString(14, prpCdangerUnitDto.getCurrency());
		dbManager.setString(15, prpCdangerUnitDto.getDangerDesc());
		dbManager.setDouble(16, prpCdangerUnitDto.getDangerShare());
		dbManager.setDouble(17, prpCdangerUnitDto.getDisFee());
		dbManager.setString(18, prpCdangerUnitDto.getDumriskcode());
		dbManager.setString(19, prpCdangerUnitDto.getFlag());
		dbManager.setString(20, prpCdangerUnitDto.getGroupFlag());
		dbManager.setString(21, prpCdangerUnitDto.getItemKind());
		dbManager.setString(22, prpCdangerUnitDto.getItemKindDesc());
		dbManager.setDouble(23, prpCdangerUnitDto.getLimitAmount());
		dbManager.setString(24, prpCdangerUnitDto.getOthFlag());
		dbManager.setString(25, prpCdangerUnitDto.getPolicyBizType());
		dbManager.setString(26, prpCdangerUnitDto.getPolicyType());
		dbManager.setDouble(27, prpCdangerUnitDto.getPremium());
		dbManager.setInt(28, prpCdangerUnitDto.getQuanTity());
		dbManager.setString(29, prpCdangerUnitDto.getRationtype());
		dbManager.setString(30, prpCdangerUnitDto.getReinsureFlag());
		dbManager.setString(31, prpCdangerUnitDto.getReMarks());
		dbManager.setString(32, prpCdangerUnitDto.getRetCurrency());
		dbManager.setDouble(33, prpCdangerUnitDto.getRetentionRate());
		dbManager.setString(34, prpCdangerUnitDto.getRetentionRateFlag());
		dbManager.setDouble(35, prpCdangerUnitDto.getRetentionValue());
		dbManager.setString(36, prpCdangerUnitDto.getRiskClass());
		dbManager.setString(37, prpCdangerUnitDto.getRiskCode());
		dbManager.setString(38, prpCdangerUnitDto.getRiskLevel());
		dbManager.setString(39, prpCdangerUnitDto.getRiskLevelDesc());
		dbManager.setString(40, prpCdangerUnitDto.getShareHolderFlag());
		dbManager.setString(41, prpCdangerUnitDto.getSpeCurrency());
		dbManager.setDouble(42, prpCdangerUnitDto.getSpeRate());
		dbManager.setDouble(43, prpCdangerUnitDto.getSpeValue());
		dbManager.setDouble(44, prpCdangerUnitDto.getSumNoTaxPremium());
		dbManager.setDouble(45, prpCdangerUnitDto.getSumTaxFee());
		dbManager.setDouble(46, prpCdangerUnitDto.getUnitAmount());
		dbManager.setString(47, prpCdangerUnitDto.getZHflag());
		// Key values bind last, as 48 and 49, to match the Where placeholders; this method does
		// not check how many rows changed, so an unknown key updates nothing.
		dbManager.setString(48, prpCdangerUnitDto.getPolicyNo());
		dbManager.setInt(49, prpCdangerUnitDto.getDangerNo());
		// Runs the update once all 49 parameters are bound.
		dbManager.executePreparedUpdate();
	}

	/**
	 * Looks up one row by its two-part key and returns it as a DTO, or null.
	 */
	public PrpCdangerUnitDto findByPrimaryKey(String policyNo, int dangerNo) throws Exception {
		// The Select list repeats insert's column order, so getter indexes equal insert's setter
		// indexes, e.g. zHflag is 49 in both.
		String statement = "Select policyNo, dangerNo, acceptanceFlag, addressName, amount, baseRate, businessAreaName, businessCounty, businessFlag, businessNature, businessProvince, businessTown, businessType, businessType1, coinsFlag, currency, dangerDesc, dangerShare, disFee, dumriskcode, flag, groupFlag, itemKind, itemKindDesc, limitAmount, othFlag, policyBizType, policyType, premium, quanTity, rationtype, reinsureFlag, reMarks, retCurrency, retentionRate, retentionRateFlag, retentionValue, riskClass, riskCode, riskLevel, riskLevelDesc, shareHolderFlag, speCurrency, speRate, speValue, sumNoTaxPremium, sumTaxFee, unitAmount, zHflag From PrpCdangerUnit Where policyNo = ? And dangerNo = ?";
		logger.debug(statement);
		// Stays null when no row has the key, which is what the method then returns.
		PrpCdangerUnitDto prpCdangerUnitDto = null;
		// Preparing comes before the two set calls, which bind to the statement prepared last.
		dbManager.prepareStatement(statement);
		dbManager.setString(1, policyNo);
		dbManager.setInt(2, dangerNo);
		// Unlike findByConditions, this runs the prepared statement with the two bound key values.
		ResultSet resultSet = dbManager.executePreparedQuery();
		// if rather than while, so at most one DTO is built even if several rows share the key.
		if (resultSet.next()) {
			prpCdangerUnitDto = new PrpCdangerUnitDto();
			// Getters 1 and 2 fill the key fields, so the DTO carries the key it was looked up by.
			prpCdangerUnitDto.setPolicyNo(dbManager.getString(resultSet, 1));
			prpCdangerUnitDto.setDangerNo(dbManager.getInt(resultSet, 2));
			prpCdangerUnitDto.setAcceptanceFlag(dbManager.getString(resultSet, 3));
			prpCdangerUnitDto.setAddressName(dbManager.getString(resultSet, 4));
			prpCdangerUnitDto.setAmount(dbManager.getDouble(resultSet, 5));
			prpCdangerUnitDto.setBaseRate(dbManager.getDouble(resultSet, 6));
			prpCdangerUnitDto.setBusinessAreaName(dbManager.getString(resultSet, 7));
			prpCdangerUnitDto.setBusinessCounty(dbManager.getString(resultSet, 8));
			prpCdangerUnitDto.setBusinessFlag(dbManager.getString(resultSet, 9));
			prpCdangerUnitDto.setBusinessNature(dbManager.getString(resultSet, 10));
			prpCdangerUnitDto.setBusinessProvince(dbManager.getString(resultSet, 11));
			prpCdangerUnitDto.setBusinessTown(dbManager.getString(resultSet, 12));
			prpCdangerUnitDto.setBusinessType(dbManager.getString(resultSet, 13));
			prpCdangerUnitDto.setBusinessType1(dbManager.getString(resultSet, 14));
			prpCdangerUnitDto.setCoinsFlag(dbManager.getString(resultSet, 15));
			prpCdangerUnitDto.setCurrency(dbManager.getString(resultSet, 16));
			prpCdangerUnitDto.setDangerDesc(dbManager.getString(resultSet, 17));
			prpCdangerUnitDto.setDangerShare(dbManager.getDouble(resultSet, 18));
			prpCdangerUnitDto.setDisFee(dbManager.getDouble(resultSet, 19));
			prpCdangerUnitDto.setDumriskcode(dbManager.getString(resultSet, 20));
			prpCdangerUnitDto.setFlag(dbManager.getString(resultSet, 21));
			prpCdangerUnitDto.setGroupFlag(dbManager.getString(resultSet, 22));
			prpCdangerUnitDto.setItemKind(dbManager.getString(resultSet, 23));
			prpCdangerUnitDto.setItemKindDesc(dbManager.getString(resultSet, 24));
			prpCdangerUnitDto.setLimitAmount(dbManager.getDouble(resultSet, 25));
			prpCdangerUnitDto.setOthFlag(dbManager.getString(resultSet, 26));
			prpCdangerUnitDto.setPolicyBizType(dbManager.getString(resultSet, 27));
			prpCdangerUnitDto.setPolicyType(dbManager.getString(resultSet, 28));
			prpCdangerUnitDto.setPremium(dbManager.getDouble(resultSet, 29));
			// quanTity is read with getInt, matching setInt in insert and update.
			prpCdangerUnitDto.setQuanTity(dbManager.getInt(resultSet, 30));
			prpCdangerUnitDto.setRationtype(dbManager.getString(resultSet, 31));
			prpCdangerUnitDto.setReinsureFlag(dbManager.getString(resultSet, 32));
			prpCdangerUnitDto.setReMarks(dbManager.getString(resultSet, 33));
			prpCdangerUnitDto.setRetCurrency(dbManager.getString(resultSet, 34));
			prpCdangerUnitDto.setRetentionRate(dbManager.getDouble(resultSet, 35));
			prpCdangerUnitDto.setRetentionRateFlag(dbManager.getString(resultSet, 36));
			prpCdangerUnitDto.setRetentionValue(dbManager.getDouble(resultSet, 37));
			prpCdangerUnitDto.setRiskClass(dbManager.getString(resultSet, 38));
			prpCdangerUnitDto.setRiskCode(dbManager.getString(resultSet, 39));
			prpCdangerUnitDto.setRiskLevel(dbManager.getString(resultSet, 40));
			prpCdangerUnitDto.setRiskLevelDesc(dbManager.getString(resultSet, 41));
			prpCdangerUnitDto.setShareHolderFlag(dbManager.getString(resultSet, 42));
			prpCdangerUnitDto.setSpeCurrency(dbManager.getString(resultSet, 43));
			prpCdangerUnitDto.setSpeRate(dbManager.getDouble(resultSet, 44));
			prpCdangerUnitDto.setSpeValue(dbManager.getDouble(resultSet, 45));
			prpCdangerUnitDto.setSumNoTaxPremium(dbManager.getDouble(resultSet, 46));
			prpCdangerUnitDto.setSumTaxFee(dbManager.getDouble(resultSet, 47));
			prpCdangerUnitDto.setUnitAmount(dbManager.getDouble(resultSet, 48));
			prpCdangerUnitDto.setZHflag(dbManager.getString(resultSet, 49));
		}
		// Closed on the normal path whether or not a row was found.
		resultSet.close();
		// Callers must handle null for a missing key.
		return prpCdangerUnitDto;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// conditions is appended verbatim after Where and executed as text, so it must be a
		// complete predicate, e.g. policyNo = 'P1' And dangerNo > 2.
		String statement = "Select policyNo, dangerNo, acceptanceFlag, addressName, amount, baseRate, businessAreaName, businessCounty, businessFlag, businessNature, businessProvince, businessTown, businessType, businessType1, coinsFlag, currency, dangerDesc, dangerShare, disFee, dumriskcode, flag, groupFlag, itemKind, itemKindDesc, limitAmount, othFlag, policyBizType, policyType, premium, quanTity, rationtype, reinsureFlag, reMarks, retCurrency, retentionRate, retentionRateFlag, retentionValue, riskClass, riskCode, riskLevel, riskLevelDesc, shareHolderFlag, speCurrency, speRate, speValue, sumNoTaxPremium, sumTaxFee, unitAmount, zHflag From PrpCdangerUnit Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpCdangerUnitDto prpCdangerUnitDto = null;
		// executeQuery runs the text without binding, unlike findByPrimaryKey.
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// locate gets the number of rows on earlier pages: page 3 at 20 rows per page passes 40.
		// pageNo 1 reads from the first row, and pageNo 0 or below disables paging entirely.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// count rises before the check, so the loop ends on row rowsPerPage + 1 of the page,
			// e.g. the 21st row read after the skip when rowsPerPage is 20; a positive pageNo with
			// rowsPerPage 0 returns an empty collection.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			// Each row gets a new DTO, so the returned collection holds distinct objects; the
			// getters use the same column numbers as findByPrimaryKey.
			prpCdangerUnitDto = new PrpCdangerUnitDto();
			prpCdangerUnitDto.setPolicyNo(dbManager.getString(resultSet, 1));
			prpCdangerUnitDto.setDangerNo(dbManager.getInt(resultSet, 2));
			prpCdangerUnitDto.setAcceptanceFlag(dbManager.getString(resultSet, 3));
			prpCdangerUnitDto.setAddressName(dbManager.getString(resultSet, 4));
			prpCdangerUnitDto.setAmount(dbManager.getDouble(resultSet, 5));
			prpCdangerUnitDto.setBaseRate(dbManager.getDouble(resultSet, 6));
			prpCdangerUnitDto.setBusinessAreaName(dbManager.getString(resultSet, 7));
			prpCdangerUnitDto.setBusinessCounty(dbManager.getString(resultSet, 8));
			prpCdangerUnitDto.setBusinessFlag(dbManager.getString(resultSet, 9));
			prpCdangerUnitDto.setBusinessNature(dbManager.getString(resultSet, 10));
			prpCdangerUnitDto.setBusinessProvince(dbManager.getString(resultSet, 11));
			prpCdangerUnitDto.setBusinessTown(dbManager.getString(resultSet, 12));
			prpCdangerUnitDto.setBusinessType(dbManager.getString(resultSet, 13));
			prpCdangerUnitDto.setBusinessType1(dbManager.getString(resultSet, 14));
			prpCdangerUnitDto.setCoinsFlag(dbManager.getString(resultSet, 15));
			prpCdangerUnitDto.setCurrency(dbManager.getString(resultSet, 16));
			prpCdangerUnitDto.setDangerDesc(dbManager.getString(resultSet, 17));
			prpCdangerUnitDto.setDangerShare(dbManager.getDouble(resultSet, 18));
			prpCdangerUnitDto.setDisFee(dbManager.getDouble(resultSet, 19));
			prpCdangerUnitDto.setDumriskcode(dbManager.getString(resultSet, 20));
			prpCdangerUnitDto.setFlag(dbManager.getString(resultSet, 21));
			prpCdangerUnitDto.setGroupFlag(dbManager.getString(resultSet, 22));
			prpCdangerUnitDto.setItemKind(dbManager.getString(resultSet, 23));
			prpCdangerUnitDto.setItemKindDesc(dbManager.getString(resultSet, 24));
			prpCdangerUnitDto.setLimitAmount(dbManager.getDouble(resultSet, 25));
			prpCdangerUnitDto.setOthFlag(dbManager.getString(resultSet, 26));
			prpCdangerUnitDto.setPolicyBizType(dbManager.getString(resultSet, 27));
			prpCdangerUnitDto.setPolicyType(dbManager.getString(resultSet, 28));
			prpCdangerUnitDto.setPremium(dbManager.getDouble(resultSet, 29));
			prpCdangerUnitDto.setQuanTity(dbManager.getInt(resultSet, 30));
			prpCdangerUnitDto.setRationtype(dbManager.getString(resultSet, 31));
			prpCdangerUnitDto.setReinsureFlag(dbManager.getString(resultSet, 32));
			prpCdangerUnitDto.setReMarks(dbManager.getString(resultSet, 33));
			prpCdangerUnitDto.setRetCurrency(dbManager.getString(resultSet, 34));
			prpCdangerUnitDto.setRetentionRate(dbManager.getDouble(resultSet, 35));
			prpCdangerUnitDto.setRetentionRateFlag(dbManager.getString(resultSet, 36));
			prpCdangerUnitDto.setRetentionValue(dbManager.getDouble(resultSet, 37));
			prpCdangerUnitDto.setRiskClass(dbManager.getString(resultSet, 38));
			prpCdangerUnitDto.setRiskCode(dbManager.getString(resultSet, 39));
			prpCdangerUnitDto.setRiskLevel(dbManager.getString(resultSet, 40));
			prpCdangerUnitDto.setRiskLevelDesc(dbManager.getString(resultSet, 41));
			prpCdangerUnitDto.setShareHolderFlag(dbManager.getString(resultSet, 42));
			prpCdangerUnitDto.setSpeCurrency(dbManager.getString(resultSet, 43));
			prpCdangerUnitDto.setSpeRate(dbManager.getDouble(resultSet, 44));
			prpCdangerUnitDto.setSpeValue(dbManager.getDouble(resultSet, 45));
			prpCdangerUnitDto.setSumNoTaxPremium(dbManager.getDouble(resultSet, 46));
			prpCdangerUnitDto.setSumTaxFee(dbManager.getDouble(resultSet, 47));
			prpCdangerUnitDto.setUnitAmount(dbManager.getDouble(resultSet, 48));
			prpCdangerUnitDto.setZHflag(dbManager.getString(resultSet, 49));
			// Added in result-set order, so the collection keeps the database's row order.
			collection.add(prpCdangerUnitDto);
		}
		// Closed after the page is filled or the rows run out.
		resultSet.close();
		// An empty collection, not null, comes back when no row falls in the page.
		return collection;
	}

	public Collection findByConditions(String conditions) throws Exception {
		// pageNo 0 turns off both the skip and the row cap, returning every matching row.
		return findByConditions(conditions, 0, 0);
	}

	public int deleteByConditions(String conditions) throws Exception {
		// Returns what executeUpdate reports for the removed rows; the clause is spliced as in
		// findByConditions.
		String statement = "Delete From PrpCdangerUnit Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}

	/**
	 * Counting with the same clause as findByConditions gives the total rows to divide into pages,
	 * e.g. 45 rows at 20 per page span pages 1 to 3.
	 */
	public int getCount(String conditions) throws Exception {
		// The count uses the clause verbatim after Where, as the other clause methods do.
		String statement = "Select count(*) from PrpCdangerUnit Where " + conditions;
		logger.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		// count(*) without GROUP BY yields exactly one row, even when nothing matches, so the
		// result of next() is not checked.
		resultSet.next();
		// Reads that single value; no matching rows gives 0.
		int count = dbManager.getInt(resultSet, 1);
		// Closed before returning so the result set does not stay open between calls.
		resultSet.close();
		return count;
	}
}

