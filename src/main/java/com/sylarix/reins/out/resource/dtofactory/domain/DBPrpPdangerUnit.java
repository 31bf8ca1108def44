/*
 * Moves PrpPdangerUnit rows, keyed by endorseNo and dangerNo, between the database and
 * PrpPdangerUnitDto objects using a DBManager supplied at construction. insert binds all 54
 * columns, update rewrites the 52 non-key columns of one row, and findByPrimaryKey maps at most
 * one row. The conditional finder, delete and count splice a caller-written predicate after Where.
 * The insert column list and both select lists share one order, so a field has the same position
 * in insert and every read, while update numbers each field two lower because the key moves to the
 * end.
 */
package com.sylarix.reins.out.resource.dtofactory.domain;

import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpPdangerUnit.
 */
public class DBPrpPdangerUnit {
	/**
	 * Every method prepares, binds and runs its SQL on this one manager. The set calls take no
	 * statement argument and so act on whatever was prepared last here, which means prepare, bind
	 * and execute must run without another prepare on the same manager in between.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpPdangerUnit.class);

	public DBPrpPdangerUnit(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Writes one new row from every field of the DTO; the update count from executePreparedUpdate
	 * is not passed back.
	 */
	public void insert(PrpPdangerUnitDto prpPdangerUnitDto) throws Exception {
		// There are 54 columns and 54 placeholders, and each position below must keep matching
		// this list. Adding a column means adding it here, in the placeholders and in a setter
		// call at the matching index.
		String statement = "Insert Into PrpPdangerUnit ( endorseNo, dangerNo, acceptanceAmount, acceptanceFlag, acceptanceLimitAmount, addressName, amount, baseRate, businessAreaName, businessCounty, businessFlag, businessNature, businessProvince, businessTown, businessType, businessType1, chgAmount, chgDisFee, chgLimitAmount, chgNoTaxPremium, chgPremium, chgQuantity, chgTaxFee, coinsFlag, currency, dangerDesc, dangerShare, disFee, dumriskcode, flag, itemKind, itemKindDesc, limitAmount, limitTreatyNo, othFlag, policyBizType, policyNo, policyType, premium, quantity, rationtype, reinsureFlag, reMarks, retCurrency, retentionRate, retentionRateFlag, retentionValue, riskCode, riskLevel, riskLevelDesc, shareHolderFlag, speCurrency, speValue, zHflag) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		// The two key columns come first here, at positions 1 and 2, whereas update places them
		// last.
		dbManager.setString(1, prpPdangerUnitDto.getEndorseNo());
		dbManager.setInt(2, prpPdangerUnitDto.getDangerNo());
		// Of the 54 bindings, 17 use setDouble and three use setInt: dangerNo, chgQuantity at 22
		// and quantity at 40. The remaining 34 use setString.
		dbManager.setDouble(3, prpPdangerUnitDto.getAcceptanceAmount());
		dbManager.setString(4, prpPdangerUnitDto.getAcceptanceFlag());
		dbManager.setDouble(5, prpPdangerUnitDto.getAcceptanceLimitAmount());
		dbManager.setString(6, prpPdangerUnitDto.getAddressName());
		dbManager.setDouble(7, prpPdangerUnitDto.getAmount());
		dbManager.setDouble(8, prpPdangerUnitDto.getBaseRate());
		dbManager.setString(9, prpPdangerUnitDto.getBusinessAreaName());
		dbManager.setString(10, prpPdangerUnitDto.getBusinessCounty());
		dbManager.setString(11, prpPdangerUnitDto.getBusinessFlag());
		dbManager.setString(12, prpPdangerUnitDto.getBusinessNature());
		dbManager.setString(13, prpPdangerUnitDto.getBusinessProvince());
		dbManager.setString(14, prpPdangerUnitDto.getBusinessTown());
		dbManager.setString(15, prpPdangerUnitDto.getBusinessType());
		dbManager.setString(16, prpPdangerUnitDto.getBusinessType1());
		dbManager.setDouble(17, prpPdangerUnitDto.getChgAmount());
		dbManager.setDouble(18, prpPdangerUnitDto.getChgDisFee());
		dbManager.setDouble(19, prpPdangerUnitDto.getChgLimitAmount());
		dbManager.setDouble(20, prpPdangerUnitDto.getChgNoTaxPremium());
		dbManager.setDouble(21, prpPdangerUnitDto.getChgPremium());
		// Bound with setInt; the matching reads use getInt at column 22, so the field keeps one
		// integer type end to end.
		dbManager.setInt(22, prpPdangerUnitDto.getChgQuantity());
		dbManager.setDouble(23, prpPdangerUnitDto.getChgTaxFee());
		dbManager.setString(24, prpPdangerUnitDto.getCoinsFlag());
		dbManager.setString(25, prpPdangerUnitDto.getCurrency());
		dbManager.setString(26, prpPdangerUnitDto.getDangerDesc());
		dbManager.setDouble(27, prpPdangerUnitDto.getDangerShare());
		dbManager.setDouble(28, prpPdangerUnitDto.getDisFee());
		dbManager.setString(29, prpPdangerUnitDto.getDumriskcode());
		dbManager.setString(30, prpPdangerUnitDto.getFlag());
		dbManager.setString(31, prpPdangerUnitDto.getItemKind());
		dbManager.setString(32, prpPdangerUnitDto.getItemKindDesc());
		dbManager.setDouble(33, prpPdangerUnitDto.getLimitAmount());
		dbManager.setString(34, prpPdangerUnitDto.getLimitTreatyNo());
		dbManager.setString(35, prpPdangerUnitDto.getOthFlag());
		dbManager.setString(36, prpPdangerUnitDto.getPolicyBizType());
		dbManager.setString(37, prpPdangerUnitDto.getPolicyNo());
		dbManager.setString(38, prpPdangerUnitDto.getPolicyType());
		dbManager.setDouble(39, prpPdangerUnitDto.getPremium());
		// Position 40 in insert and in both selects; update binds the same field at 38 because its
		// two key columns sit at the end.
		dbManager.setInt(40, prpPdangerUnitDto.getQuantity());
		dbManager.setString(41, prpPdangerUnitDto.getRationtype());
		dbManager.setString(42, prpPdangerUnitDto.getReinsureFlag());
		dbManager.setString(43, prpPdangerUnitDto.getReMarks());
		dbManager.setString(44, prpPdangerUnitDto.getRetCurrency());
		dbManager.setDouble(45, prpPdangerUnitDto.getRetentionRate());
		dbManager.setString(46, prpPdangerUnitDto.getRetentionRateFlag());
		dbManager.setDouble(47, prpPdangerUnitDto.getRetentionValue());
		dbManager.setString(48, prpPdangerUnitDto.getRiskCode());
		dbManager.setString(49, prpPdangerUnitDto.getRiskLevel());
		dbManager.setString(50, prpPdangerUnitDto.getRiskLevelDesc());
		dbManager.setString(51, prpPdangerUnitDto.getShareHolderFlag());
		dbManager.setString(52, prpPdangerUnitDto.getSpeCurrency());
		dbManager.setDouble(53, prpPdangerUnitDto.getSpeValue());
		// Position 54 closes the insert; executePreparedUpdate then runs the statement prepared on
		// the manager with these bindings.
		dbManager.setString(54, prpPdangerUnitDto.getZHflag());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Rewrites one existing row in place and returns nothing, so a caller cannot tell from here
	 * whether a row matched.
	 */
	public void update(PrpPdangerUnitDto prpPdangerUnitDto) throws Exception {
		// Every non-key column is written from the DTO, so a field the caller did not fill
		// replaces the stored value with whatever the DTO holds. The row is matched by endorseNo
		// and dangerNo only.
		String statement = "Update PrpPdangerUnit Set acceptanceAmount = ?, acceptanceFlag = ?, acceptanceLimitAmount = ?, addressName = ?, amount = ?, baseRate = ?, businessAreaName = ?, businessCounty = ?, businessFlag = ?, businessNature = ?, businessProvince = ?, businessTown = ?, businessType = ?, businessType1 = ?, chgAmount = ?, chgDisFee = ?, chgLimitAmount = ?, chgNoTaxPremium = ?, chgPremium = ?, chgQuantity = ?, chgTaxFee = ?, coinsFlag = ?, currency = ?, dangerDesc = ?, dangerShare = ?, disFee = ?, dumriskcode = ?, flag = ?, itemKind = ?, itemKindDesc = ?, limitAmount = ?, limitTreatyNo = ?, othFlag = ?, policyBizType = ?, policyNo = ?, policyType = ?, premium = ?, quantity = ?, rationtype = ?, reinsureFlag = ?, reMarks = ?, retCurrency = ?, retentionRate = ?, retentionRateFlag = ?, retentionValue = ?, riskCode = ?, riskLevel = ?, riskLevelDesc = ?, shareHolderFlag = ?, speCurrency = ?, speValue = ?, zHflag = ? Where endorseNo = ? And dangerNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		// Positions here are the insert positions minus 2: acceptanceAmount goes from 3 to 1 and
		// premium from 39 to 37.
		dbManager.setDouble(1, prpPdangerUnitDto.getAcceptanceAmount());
		dbManager.setString(2, prpPdangerUnitDto.getAcceptanceFlag());
		dbManager.setDouble(3, prpPdangerUnitDto.getAcceptanceLimitAmount());
		dbManager.setString(4, prpPdangerUnitDto.getAddressName());
		dbManager.setDouble(5, prpPdangerUnitDto.getAmount());
		dbManager.setDouble(6, prpPdangerUnitDto.getBaseRate());
		dbManager.setString(7, prpPdangerUnitDto.getBusinessAreaName());
		dbManager.setString(8, prpPdangerUnitDto.getBusinessCounty());
		dbManager.setString(9, prpPdangerUnitDto.getBusinessFlag());
		dbManager.setString(10, prpPdangerUnitDto.getBusinessNature());
		dbManager.setString(11, prpPdangerUnitDto.getBusinessProvince());
		dbManager.setString(12, prpPdangerUnitDto.getBusinessTown());
		dbManager.setString(13, prpPdangerUnitDto.getBusinessType());
		dbManager.setString(14, prpPdangerUnitDto.getBusinessType1());
		dbManager.setDouble(15, prpPdangerUnitDto.getChgAmount());
		dbManager.setDouble(16, prpPdangerUnitDto.getChgDisFee());
		dbManager.setDouble(17, prpPdangerUnitDto.getChgLimitAmount());
		dbManager.setDouble(18, prpPdangerUnitDto.getChgNoTaxPremium());
		dbManager.setDouble(19, prpPdangerUnitDto.getChgPremium());
		dbManager.setInt(20, prpPdangerUnitDto.getChgQuantity());
		dbManager.setDouble(21, prpPdangerUnitDto.getChgTaxFee());
		dbManager.setString(22, prpPdangerUnitDto.getCoinsFlag());
		dbManager.setString(23, prpPdangerUnitDto.getCurrency());
		dbManager.setString(24, prpPdangerUnitDto.getDangerDesc());
		dbManager.setDouble(25, prpPdangerUnitDto.getDangerShare());
		dbManager.setDouble(26, prpPdangerUnitDto.getDisFee());
		dbManager.setString(27, prpPdangerUnitDto.getDumriskcode());
		dbManager.setString(28, prpPdangerUnitDto.getFlag());
		dbManager.setString(29, prpPdangerUnitDto.getItemKind());
		dbManager.setString(30, prpPdangerUnitDto.getItemKindDesc());
		dbManager.setDouble(31, prpPdangerUnitDto.getLimitAmount());
		dbManager.setString(32, prpPdangerUnitDto.getLimitTreatyNo());
		dbManager.setString(33, prpPdangerUnitDto.getOthFlag());
		dbManager.setString(34, prpPdangerUnitDto.getPolicyBizType());
		dbManager.setString(35, prpPdangerUnitDto.getPolicyNo());
		dbManager.setString(36, prpPdangerUnitDto.getPolicyType());
		dbManager.setDouble(37, prpPdangerUnitDto.getPremium());
		// An int binding, like chgQuantity at 20; all other Set columns here are doubles or
		// strings.
		dbManager.setInt(38, prpPdangerUnitDto.getQuantity());
		dbManager.setString(39, prpPdangerUnitDto.getRationtype());
		dbManager.setString(40, prpPdangerUnitDto.getReinsureFlag());
		dbManager.setString(41, prpPdangerUnitDto.getReMarks());
		dbManager.setString(42, prpPdangerUnitDto.getRetCurrency());
		dbManager.setDouble(43, prpPdangerUnitDto.getRetentionRate());
		dbManager.setString(44, prpPdangerUnitDto.getRetentionRateFlag());
		dbManager.setDouble(45, prpPdangerUnitDto.getRetentionValue());
		dbManager.setString(46, prpPdangerUnitDto.getRiskCode());
		dbManager.setString(47, prpPdangerUnitDto.getRiskLevel());
		dbManager.setString(48, prpPdangerUnitDto.getRiskLevelDesc());
		dbManager.setString(49, prpPdangerUnitDto.getShareHolderFlag());
		dbManager.setString(50, prpPdangerUnitDto.getSpeCurrency());
		dbManager.setDouble(51, prpPdangerUnitDto.getSpeValue());
		// zHflag at position 52 is the last Set column; the Where values follow.
		dbManager.setString(52, prpPdangerUnitDto.getZHflag());
		// Key values at 53 and 54 must follow the Where order, endorseNo then dangerNo. If the key
		// matches no row, no row is changed.
		dbManager.setString(53, prpPdangerUnitDto.getEndorseNo());
		dbManager.setInt(54, prpPdangerUnitDto.getDangerNo());
		dbManager.executePreparedUpdate();
	}

	/**
	 * Looks a row up by its two key parts and returns null when none matches.
	 */
	public PrpPdangerUnitDto findByPrimaryKey(String endorseNo, int dangerNo) throws Exception {
		String statement = "Select endorseNo, dangerNo, acceptanceAmount, acceptanceFlag, acceptanceLimitAmount, addressName, amount, baseRate, businessAreaName, businessCounty, businessFlag, businessNature, businessProvince, businessTown, businessType, businessType1, chgAmount, chgDisFee, chgLimitAmount, chgNoTaxPremium, chgPremium, chgQuantity, chgTaxFee, coinsFlag, currency, dangerDesc, dangerShare, disFee, dumriskcode, flag, itemKind, itemKindDesc, limitAmount, limitTreatyNo, othFlag, policyBizType, policyNo, policyType, premium, quantity, rationtype, reinsureFlag, reMarks, retCurrency, retentionRate, retentionRateFlag, retentionValue, riskCode, riskLevel, riskLevelDesc, shareHolderFlag, speCurrency, speValue, zHflag From PrpPdangerUnit Where endorseNo = ? And dangerNo = ?";
		logger.debug(statement);
		// Remains null unless the query yields a row, which is how callers tell a missing key from
		// a found one.
		PrpPdangerUnitDto prpPdangerUnitDto = null;
		dbManager.prepareStatement(statement);
		dbManager.setString(1, endorseNo);
		dbManager.setInt(2, dangerNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Only the first returned row is mapped; the rest of the result set is closed unread.
		if (resultSet.next()) {
			prpPdangerUnitDto = new PrpPdangerUnitDto();
			// Getter indexes 1 to 54 follow the select list, which uses the insert order, so each
			// field's index here equals its insert position.
			prpPdangerUnitDto.setEndorseNo(dbManager.getString(resultSet, 1));
			prpPdangerUnitDto.setDangerNo(dbManager.getInt(resultSet, 2));
			prpPdangerUnitDto.setAcceptanceAmount(dbManager.getDouble(resultSet, 3));
			prpPdangerUnitDto.setAcceptanceFlag(dbManager.getString(resultSet, 4));
			prpPdangerUnitDto.setAcceptanceLimitAmount(dbManager.getDouble(resultSet, 5));
			prpPdangerUnitDto.setAddressName(dbManager.getString(resultSet, 6));
			prpPdangerUnitDto.setAmount(dbManager.getDouble(resultSet, 7));
			prpPdangerUnitDto.setBaseRate(dbManager.getDouble(resultSet, 8));
			prpPdangerUnitDto.setBusinessAreaName(dbManager.getString(resultSet, 9));
			prpPdangerUnitDto.setBusinessCounty(dbManager.getString(resultSet, 10));
			prpPdangerUnitDto.setBusinessFlag(dbManager.getString(resultSet, 11));
			prpPdangerUnitDto.setBusinessNature(dbManager.getString(resultSet, 12));
			prpPdangerUnitDto.setBusinessProvince(dbManager.getString(resultSet, 13));
			prpPdangerUnitDto.setBusinessTown(dbManager.getString(resultSet, 14));
			prpPdangerUnitDto.setBusinessType(dbManager.getString(resultSet, 15));
			prpPdangerUnitDto.setBusinessType1(dbManager.getString(resultSet, 16));
			prpPdangerUnitDto.setChgAmount(dbManager.getDouble(resultSet, 17));
			prpPdangerUnitDto.setChgDisFee(dbManager.getDouble(resultSet, 18));
			prpPdangerUnitDto.setChgLimitAmount(dbManager.getDouble(resultSet, 19));
			prpPdangerUnitDto.setChgNoTaxPremium(dbManager.getDouble(resultSet, 20));
			prpPdangerUnitDto.setChgPremium(dbManager.getDouble(resultSet, 21));
			// Read back as int, matching setInt at insert position 22.
			prpPdangerUnitDto.setChgQuantity(dbManager.getInt(resultSet, 22));
			prpPdangerUnitDto.setChgTaxFee(dbManager.getDouble(resultSet, 23));
			prpPdangerUnitDto.setCoinsFlag(dbManager.getString(resultSet, 24));
			prpPdangerUnitDto.setCurrency(dbManager.getString(resultSet, 25));
			prpPdangerUnitDto.setDangerDesc(dbManager.getString(resultSet, 26));
			prpPdangerUnitDto.setDangerShare(dbManager.getDouble(resultSet, 27));
			prpPdangerUnitDto.setDisFee(dbManager.getDouble(resultSet, 28));
			prpPdangerUnitDto.setDumriskcode(dbManager.getString(resultSet, 29));
			prpPdangerUnitDto.setFlag(dbManager.getString(resultSet, 30));
			prpPdangerUnitDto.setItemKind(dbManager.getString(resultSet, 31));
			prpPdangerUnitDto.setItemKindDesc(dbManager.getString(resultSet, 32));
			prpPdangerUnitDto.setLimitAmount(dbManager.getDouble(resultSet, 33));
			prpPdangerUnitDto.setLimitTreatyNo(dbManager.getString(resultSet, 34));
			prpPdangerUnitDto.setOthFlag(dbManager.getString(resultSet, 35));
			prpPdangerUnitDto.setPolicyBizType(dbManager.getString(resultSet, 36));
			prpPdangerUnitDto.setPolicyNo(dbManager.getString(resultSet, 37));
			prpPdangerUnitDto.setPolicyType(dbManager.getString(resultSet, 38));
			prpPdangerUnitDto.setPremium(dbManager.getDouble(resultSet, 39));
			prpPdangerUnitDto.setQuantity(dbManager.getInt(resultSet, 40));
			prpPdangerUnitDto.setRationtype(dbManager.getString(resultSet, 41));
			prpPdangerUnitDto.setReinsureFlag(dbManager.getString(resultSet, 42));
			prpPdangerUnitDto.setReMarks(dbManager.getString(resultSet, 43));
			prpPdangerUnitDto.setRetCurrency(dbManager.getString(resultSet, 44));
			prpPdangerUnitDto.setRetentionRate(dbManager.getDouble(resultSet, 45));
			prpPdangerUnitDto.setRetentionRateFlag(dbManager.getString(resultSet, 46));
			prpPdangerUnitDto.setRetentionValue(dbManager.getDouble(resultSet, 47));
			prpPdangerUnitDto.setRiskCode(dbManager.getString(resultSet, 48));
			prpPdangerUnitDto.setRiskLevel(dbManager.getString(resultSet, 49));
			prpPdangerUnitDto.setRiskLevelDesc(dbManager.getString(resultSet, 50));
			prpPdangerUnitDto.setShareHolderFlag(dbManager.getString(resultSet, 51));
			prpPdangerUnitDto.setSpeCurrency(dbManager.getString(resultSet, 52));
			prpPdangerUnitDto.setSpeValue(dbManager.getDouble(resultSet, 53));
			// Column 54 is the last; the select list and these getters must grow together when a
			// column is added.
			prpPdangerUnitDto.setZHflag(dbManager.getString(resultSet, 54));
		}
		// Closed before the DTO or null is returned, on both the found and the not-found path.
		resultSet.close();
		return prpPdangerUnitDto;
	}

	/**
	 * Returns a raw Collection of PrpPdangerUnitDto, empty when nothing matches.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// conditions is appended verbatim after Where, so it must be a complete predicate. Any
		// Order By text it ends with decides which rows land on which page.
		String statement = "Select endorseNo, dangerNo, acceptanceAmount, acceptanceFlag, acceptanceLimitAmount, addressName, amount, baseRate, businessAreaName, businessCounty, businessFlag, businessNature, businessProvince, businessTown, businessType, businessType1, chgAmount, chgDisFee, chgLimitAmount, chgNoTaxPremium, chgPremium, chgQuantity, chgTaxFee, coinsFlag, currency, dangerDesc, dangerShare, disFee, dumriskcode, flag, itemKind, itemKindDesc, limitAmount, limitTreatyNo, othFlag, policyBizType, policyNo, policyType, premium, quantity, rationtype, reinsureFlag, reMarks, retCurrency, retentionRate, retentionRateFlag, retentionValue, riskCode, riskLevel, riskLevelDesc, shareHolderFlag, speCurrency, speValue, zHflag From PrpPdangerUnit Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpPdangerUnitDto prpPdangerUnitDto = null;
		// Runs as a plain, unparameterised query, so any values in conditions must already be
		// written into the text.
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// For pageNo above 1, the cursor is handed to DBManager.locate with offset rowsPerPage *
		// (pageNo - 1), so page 4 at 25 rows gives 75. Pages 0 and 1 start at the first row.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// count counts the rows fetched after positioning, so with pageNo above 0 the loop
			// stops on row rowsPerPage + 1 and keeps at most rowsPerPage DTOs. pageNo 0 reads to
			// the end, and pageNo 1 with rowsPerPage 0 returns an empty collection.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			// A fresh DTO per row keeps each element of the collection independent.
			prpPdangerUnitDto = new PrpPdangerUnitDto();
			// Uses the same 1-to-54 index mapping as findByPrimaryKey; the two mapping blocks must
			// be kept in step when columns change.
			prpPdangerUnitDto.setEndorseNo(dbManager.getString(resultSet, 1));
			prpPdangerUnitDto.setDangerNo(dbManager.getInt(resultSet, 2));
			prpPdangerUnitDto.setAcceptanceAmount(dbManager.getDouble(resultSet, 3));
			prpPdangerUnitDto.setAcceptanceFlag(dbManager.getString(resultSet, 4));
			prpPdangerUnitDto.setAcceptanceLimitAmount(dbManager.getDouble(resultSet, 5));
			prpPdangerUnitDto.setAddressName(dbManager.getString(resultSet, 6));
			prpPdangerUnitDto.setAmount(dbManager.getDouble(resultSet, 7));
			prpPdangerUnitDto.setBaseRate(dbManager.getDouble(resultSet, 8));
			prpPdangerUnitDto.setBusinessAreaName(dbManager.getString(resultSet, 9));
			prpPdangerUnitDto.setBusinessCounty(dbManager.getString(resultSet, 10));
			prpPdangerUnitDto.setBusinessFlag(dbManager.getString(resultSet, 11));
			prpPdangerUnitDto.setBusinessNature(dbManager.getString(resultSet, 12));
			prpPdangerUnitDto.setBusinessProvince(dbManager.getString(resultSet, 13));
			prpPdangerUnitDto.setBusinessTown(dbManager.getString(resultSet, 14));
			prpPdangerUnitDto.setBusinessType(dbManager.getString(resultSet, 15));
			prpPdangerUnitDto.setBusinessType1(dbManager.getString(resultSet, 16));
			prpPdangerUnitDto.setChgAmount(dbManager.getDouble(resultSet, 17));
			prpPdangerUnitDto.setChgDisFee(dbManager.getDouble(resultSet, 18));
			prpPdangerUnitDto.setChgLimitAmount(dbManager.getDouble(resultSet, 19));
			prpPdangerUnitDto.setChgNoTaxPremium(dbManager.getDouble(resultSet, 20));
			prpPdangerUnitDto.setChgPremium(dbManager.getDouble(resultSet, 21));
			prpPdangerUnitDto.setChgQuantity(dbManager.getInt(resultSet, 22));
			prpPdangerUnitDto.setChgTaxFee(dbManager.getDouble(resultSet, 23));
			prpPdangerUnitDto.setCoinsFlag(dbManager.getString(resultSet, 24));
			prpPdangerUnitDto.setCurrency(dbManager.getString(resultSet, 25));
			prpPdangerUnitDto.setDangerDesc(dbManager.getString(resultSet, 26));
			prpPdangerUnitDto.setDangerShare(dbManager.getDouble(resultSet, 27));
			prpPdangerUnitDto.setDisFee(dbManager.getDouble(resultSet, 28));
			prpPdangerUnitDto.setDumriskcode(dbManager.getString(resultSet, 29));
			prpPdangerUnitDto.setFlag(dbManager.getString(resultSet, 30));
			prpPdangerUnitDto.setItemKind(dbManager.getString(resultSet, 31));
			prpPdangerUnitDto.setItemKindDesc(dbManager.getString(resultSet, 32));
			prpPdangerUnitDto.setLimitAmount(dbManager.getDouble(resultSet, 33));
			prpPdangerUnitDto.setLimitTreatyNo(dbManager.getString(resultSet, 34));
			prpPdangerUnitDto.setOthFlag(dbManager.getString(resultSet, 35));
			prpPdangerUnitDto.setPolicyBizType(dbManager.getString(resultSet, 36));
			prpPdangerUnitDto.setPolicyNo(dbManager.getString(resultSet, 37));
			prpPdangerUnitDto.setPolicyType(dbManager.getString(resultSet, 38));
			prpPdangerUnitDto.setPremium(dbManager.getDouble(resultSet, 39));
			prpPdangerUnitDto.setQuantity(dbManager.getInt(resultSet, 40));
			prpPdangerUnitDto.setRationtype(dbManager.getString(resultSet, 41));
			prpPdangerUnitDto.setReinsureFlag(dbManager.getString(resultSet, 42));
			prpPdangerUnitDto.setReMarks(dbManager.getString(resultSet, 43));
			prpPdangerUnitDto.setRetCurrency(dbManager.getString(resultSet, 44));
			prpPdangerUnitDto.setRetentionRate(dbManager.getDouble(resultSet, 45));
			prpPdangerUnitDto.setRetentionRateFlag(dbManager.getString(resultSet, 46));
			prpPdangerUnitDto.setRetentionValue(dbManager.getDouble(resultSet, 47));
			prpPdangerUnitDto.setRiskCode(dbManager.getString(resultSet, 48));
			prpPdangerUnitDto.setRiskLevel(dbManager.getString(resultSet, 49));
			prpPdangerUnitDto.setRiskLevelDesc(dbManager.getString(resultSet, 50));
			prpPdangerUnitDto.setShareHolderFlag(dbManager.getString(resultSet, 51));
			prpPdangerUnitDto.setSpeCurrency(dbManager.getString(resultSet, 52));
			prpPdangerUnitDto.setSpeValue(dbManager.getDouble(resultSet, 53));
			// Last column read; the DTO is then added in result-set order.
			prpPdangerUnitDto.setZHflag(dbManager.getString(resultSet, 54));
			collection.add(prpPdangerUnitDto);
		}
		// Reached also when the loop breaks early, so the cursor is closed whether or not the page
		// was cut short.
		resultSet.close();
		return collection;
	}

	/**
	 * pageNo 0 disables both the locate offset and the row limit, returning every row the
	 * predicate matches.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	public int deleteByConditions(String conditions) throws Exception {
		// Deletes every row matching the predicate and returns the affected count; a predicate
		// true for all rows empties the table.
		String statement = "Delete From PrpPdangerUnit Where " + conditions;
		logger.debug(statement);
		return dbManager.executeUpdate(statement);
	}

	public int getCount(String conditions) throws Exception {
		// Pairs with the paged finder: 53 matching rows at rowsPerPage 10 give pages 1 to 6, with
		// the last page holding 3 rows.
		String statement = "Select count(*) from PrpPdangerUnit Where " + conditions;
		logger.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		// count(*) without Group By returns exactly one row, so the result of next() is not
		// checked.
		resultSet.next();
		// Column 1 holds the count, read as int through DBManager.getInt.
		int count = dbManager.getInt(resultSet, 1);
		resultSet.close();
		return count;
	}
}

