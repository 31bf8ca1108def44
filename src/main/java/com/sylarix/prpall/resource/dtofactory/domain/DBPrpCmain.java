/*
 * Maps the PrpCmain table, keyed by policyNo, to PrpCmainDto in both directions.
 * update(PrpCmainDto) rewrites all fifty-seven non-key columns of one row, and findByPrimaryKey
 * reads one row or returns null. findByConditions reads rows matching caller WHERE text with
 * optional paging, and update(String, String) changes only the columns named in a caller-written
 * SET clause. The prepared methods bind into the statement last prepared on dbManager, so each
 * must prepare, bind and execute with no other prepared call on the same manager in between. The
 * column lists of the key lookup, the paged select and the full update must keep the same order,
 * since every value is placed by position.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCmain.
 */
public class DBPrpCmain {
	/**
	 * Every method runs its SQL through this wrapper. Setters such as setString take only a
	 * position, so they bind into whatever statement was last prepared on it.
	 */
	protected DBManager dbManager = null;

	/**
	 * Static and shared by all instances; each statement text is logged at debug level before use.
	 */
	private static Log logger = LogFactory.getLog(DBPrpCmain.class);

	public DBPrpCmain(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public void update(PrpCmainDto prpCmainDto) throws Exception {
		// Every column except policyNo is overwritten, so whatever the DTO's getters return, even
		// for fields the caller never set, is written to the row. update(String, String) changes
		// only chosen columns. Placeholders 1 to 57 follow this SET list and placeholder 58 is the
		// key.
		String statement = " Update PrpCmain Set validCountDate = ?, appliName = ?, approverCode = ?, businessFlag = ?, classCode = ?, coinsFlag = ?, comCode = ?, currency = ?, disRate = ?, disRate1 = ?, endDate = ?, inputDate = ?, insuredAddress = ?, insuredCode = ?, insuredName = ?, operatorCode = ?, othFlag = ?, policyType = ?, printNo = ?, proposalNo = ?, richFlyCode = ?, riskCode = ?, shareHolderFlag = ?, startDate = ?, sumAmount = ?, sumPremium = ?, underWriteCode = ?, underWriteEndDate = ?, underWriteFlag = ?, underWriteName = ?, visaCode = ?, businessType1 = ?, endorType = ?, endorseTimes = ?, isSeeFeeFlag = ?, statQuantity = ?, agentCode = ?, articleType = ?, autonomyAdjustValue = ?, basePerformanceRate = ?, businessNature = ?, businessType = ?, channelAdjustValue = ?, contractNo = ?, endHour = ?, handler1Code = ?, handlerCode = ?, hopeDiscount = ?, appliCode = ?, makeCom = ?, remark = ?, startHour = ?, sumNoTaxPremium = ?, sumQuantity = ?, sumTaxFee = ?, limitAmount = ?, groupNo = ? Where policyNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		// Update positions run one below the select positions: validCountDate is 1 here and 2 in
		// findByPrimaryKey, and groupNo is 57 here and 58 there.
		dbManager.setDateTime(1, prpCmainDto.getValidCountDate());
		dbManager.setString(2, prpCmainDto.getAppliName());
		dbManager.setString(3, prpCmainDto.getApproverCode());
		dbManager.setString(4, prpCmainDto.getBusinessFlag());
		dbManager.setString(5, prpCmainDto.getClassCode());
		dbManager.setString(6, prpCmainDto.getCoinsFlag());
		dbManager.setString(7, prpCmainDto.getComCode());
		dbManager.setString(8, prpCmainDto.getCurrency());
		dbManager.setDouble(9, prpCmainDto.getDisRate());
		dbManager.setDouble(10, prpCmainDto.getDisRate1());
		// Dates go through setDateTime at positions 1, 11, 12, 24 and 28. The matching reads use
		// YEAR_TO_SECOND at 2, 12, 13, 25 and 29.
		dbManager.setDateTime(11, prpCmainDto.getEndDate());
		dbManager.setDateTime(12, prpCmainDto.getInputDate());
		dbManager.setString(13, prpCmainDto.getInsuredAddress());
		dbManager.setString(14, prpCmainDto.getInsuredCode());
		dbManager.setString(15, prpCmainDto.getInsuredName());
		dbManager.setString(16, prpCmainDto.getOperatorCode());
		dbManager.setString(17, prpCmainDto.getOthFlag());
		dbManager.setString(18, prpCmainDto.getPolicyType());
		dbManager.setString(19, prpCmainDto.getPrintNo());
		dbManager.setString(20, prpCmainDto.getProposalNo());
		dbManager.setString(21, prpCmainDto.getRichFlyCode());
		dbManager.setString(22, prpCmainDto.getRiskCode());
		dbManager.setString(23, prpCmainDto.getShareHolderFlag());
		dbManager.setDateTime(24, prpCmainDto.getStartDate());
		// sumAmount and sumPremium are written as the DTO holds them; this method does not
		// recompute totals from other tables.
		dbManager.setDouble(25, prpCmainDto.getSumAmount());
		dbManager.setDouble(26, prpCmainDto.getSumPremium());
		dbManager.setString(27, prpCmainDto.getUnderWriteCode());
		dbManager.setDateTime(28, prpCmainDto.getUnderWriteEndDate());
		dbManager.setString(29, prpCmainDto.getUnderWriteFlag());
		dbManager.setString(30, prpCmainDto.getUnderWriteName());
		dbManager.setString(31, prpCmainDto.getVisaCode());
		dbManager.setString(32, prpCmainDto.getBusinessType1());
		dbManager.setString(33, prpCmainDto.getEndorType());
		// endorseTimes, endHour and startHour, at 34, 45 and 52, are the only values bound with
		// setInt.
		dbManager.setInt(34, prpCmainDto.getEndorseTimes());
		dbManager.setString(35, prpCmainDto.getIsSeeFeeFlag());
		dbManager.setDouble(36, prpCmainDto.getStatQuantity());
		dbManager.setString(37, prpCmainDto.getAgentCode());
		dbManager.setString(38, prpCmainDto.getArticleType());
		dbManager.setDouble(39, prpCmainDto.getAutonomyAdjustValue());
		dbManager.setDouble(40, prpCmainDto.getBasePerformanceRate());
		dbManager.setString(41, prpCmainDto.getBusinessNature());
		dbManager.setString(42, prpCmainDto.getBusinessType());
		dbManager.setDouble(43, prpCmainDto.getChannelAdjustValue());
		dbManager.setString(44, prpCmainDto.getContractNo());
		dbManager.setInt(45, prpCmainDto.getEndHour());
		dbManager.setString(46, prpCmainDto.getHandler1Code());
		dbManager.setString(47, prpCmainDto.getHandlerCode());
		dbManager.setDouble(48, prpCmainDto.getHopeDiscount());
		dbManager.setString(49, prpCmainDto.getAppliCode());
		dbManager.setString(50, prpCmainDto.getMakeCom());
		dbManager.setString(51, prpCmainDto.getRemark());
		dbManager.setInt(52, prpCmainDto.getStartHour());
		// sumNoTaxPremium, sumQuantity, sumTaxFee and limitAmount fill positions 53 to 56, just
		// before groupNo.
		dbManager.setDouble(53, prpCmainDto.getSumNoTaxPremium());
		dbManager.setDouble(54, prpCmainDto.getSumQuantity());
		dbManager.setDouble(55, prpCmainDto.getSumTaxFee());
		dbManager.setDouble(56, prpCmainDto.getLimitAmount());
		dbManager.setString(57, prpCmainDto.getGroupNo());
		// The key is bound last, matching the single placeholder in the Where clause.
		dbManager.setString(58, prpCmainDto.getPolicyNo());
		// No row count is examined, so an unknown policyNo updates nothing without any sign from
		// this method.
		dbManager.executePreparedUpdate();
	}

	public PrpCmainDto findByPrimaryKey(String policyNo) throws Exception {
		// The select list starts with policyNo and then follows the update's SET order, so every
		// position here is one higher than there.
		String statement = " Select policyNo, validCountDate, appliName, approverCode, businessFlag, classCode, coinsFlag, comCode, currency, disRate, disRate1, endDate, inputDate, insuredAddress, insuredCode, insuredName, operatorCode, othFlag, policyType, printNo, proposalNo, richFlyCode, riskCode, shareHolderFlag, startDate, sumAmount, sumPremium, underWriteCode, underWriteEndDate, underWriteFlag, underWriteName, visaCode, businessType1, endorType, endorseTimes, isSeeFeeFlag, statQuantity, agentCode, articleType, autonomyAdjustValue, basePerformanceRate, businessNature, businessType, channelAdjustValue, contractNo, endHour, handler1Code, handlerCode, hopeDiscount, appliCode, makeCom, remark, startHour, sumNoTaxPremium, sumQuantity, sumTaxFee, limitAmount, groupNo From PrpCmain Where policyNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		// policyNo is the only bound value, and it must be set after prepareStatement and before
		// executePreparedQuery.
		dbManager.setString(1, policyNo);
		PrpCmainDto prpCmainDto = null;
		ResultSet resultSet = dbManager.executePreparedQuery();
		// Only the first row is mapped; when nothing matches, the null assigned above is returned.
		if (resultSet.next()) {
			prpCmainDto = new PrpCmainDto();
			prpCmainDto.setPolicyNo(dbManager.getString(resultSet, 1));
			// YEAR_TO_SECOND reads at positions 2, 12, 13, 25 and 29 cover all five date columns.
			prpCmainDto.setValidCountDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 2));
			prpCmainDto.setAppliName(dbManager.getString(resultSet, 3));
			prpCmainDto.setApproverCode(dbManager.getString(resultSet, 4));
			prpCmainDto.setBusinessFlag(dbManager.getString(resultSet, 5));
			prpCmainDto.setClassCode(dbManager.getString(resultSet, 6));
			prpCmainDto.setCoinsFlag(dbManager.getString(resultSet, 7));
			prpCmainDto.setComCode(dbManager.getString(resultSet, 8));
			prpCmainDto.setCurrency(dbManager.getString(resultSet, 9));
			prpCmainDto.setDisRate(dbManager.getDouble(resultSet, 10));
			prpCmainDto.setDisRate1(dbManager.getDouble(resultSet, 11));
			prpCmainDto.setEndDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 12));
			prpCmainDto.setInputDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 13));
			prpCmainDto.setInsuredAddress(dbManager.getString(resultSet, 14));
			prpCmainDto.setInsuredCode(dbManager.getString(resultSet, 15));
			prpCmainDto.setInsuredName(dbManager.getString(resultSet, 16));
			prpCmainDto.setOperatorCode(dbManager.getString(resultSet, 17));
			prpCmainDto.setOthFlag(dbManager.getString(resultSet, 18));
			prpCmainDto.setPolicyType(dbManager.getString(resultSet, 19));
			prpCmainDto.setPrintNo(dbManager.getString(resultSet, 20));
			prpCmainDto.setProposalNo(dbManager.getString(resultSet, 21));
			prpCmainDto.setRichFlyCode(dbManager.getString(resultSet, 22));
			prpCmainDto.setRiskCode(dbManager.getString(resultSet, 23));
			prpCmainDto.setShareHolderFlag(dbManager.getString(resultSet, 24));
			prpCmainDto.setStartDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 25));
			prpCmainDto.setSumAmount(dbManager.getDouble(resultSet, 26));
			prpCmainDto.setSumPremium(dbManager.getDouble(resultSet, 27));
			prpCmainDto.setUnderWriteCode(dbManager.getString(resultSet, 28));
			prpCmainDto.setUnderWriteEndDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 29));
			prpCmainDto.setUnderWriteFlag(dbManager.getString(resultSet, 30));
			prpCmainDto.setUnderWriteName(dbManager.getString(resultSet, 31));
			prpCmainDto.setVisaCode(dbManager.getString(resultSet, 32));
			prpCmainDto.setBusinessType1(dbManager.getString(resultSet, 33));
			prpCmainDto.setEndorType(dbManager.getString(resultSet, 34));
			// The int reads at 35, 46 and 53 correspond to the setInt binds at 34, 45 and 52 in
			// update.
			prpCmainDto.setEndorseTimes(dbManager.getInt(resultSet, 35));
			prpCmainDto.setIsSeeFeeFlag(dbManager.getString(resultSet, 36));
			prpCmainDto.setStatQuantity(dbManager.getDouble(resultSet, 37));
			prpCmainDto.setAgentCode(dbManager.getString(resultSet, 38));
			prpCmainDto.setArticleType(dbManager.getString(resultSet, 39));
			prpCmainDto.setAutonomyAdjustValue(dbManager.getDouble(resultSet, 40));
			prpCmainDto.setBasePerformanceRate(dbManager.getDouble(resultSet, 41));
			prpCmainDto.setBusinessNature(dbManager.getString(resultSet, 42));
			prpCmainDto.setBusinessType(dbManager.getString(resultSet, 43));
			prpCmainDto.setChannelAdjustValue(dbManager.getDouble(resultSet, 44));
			prpCmainDto.setContractNo(dbManager.getString(resultSet, 45));
			prpCmainDto.setEndHour(dbManager.getInt(resultSet, 46));
			prpCmainDto.setHandler1Code(dbManager.getString(resultSet, 47));
			prpCmainDto.setHandlerCode(dbManager.getString(resultSet, 48));
			// hopeDiscount is read as a double at 49, between handlerCode and appliCode, mirroring
			// bind 48 in update.
			prpCmainDto.setHopeDiscount(dbManager.getDouble(resultSet, 49));
			prpCmainDto.setAppliCode(dbManager.getString(resultSet, 50));
			prpCmainDto.setMakeCom(dbManager.getString(resultSet, 51));
			prpCmainDto.setRemark(dbManager.getString(resultSet, 52));
			prpCmainDto.setStartHour(dbManager.getInt(resultSet, 53));
			prpCmainDto.setSumNoTaxPremium(dbManager.getDouble(resultSet, 54));
			prpCmainDto.setSumQuantity(dbManager.getDouble(resultSet, 55));
			prpCmainDto.setSumTaxFee(dbManager.getDouble(resultSet, 56));
			prpCmainDto.setLimitAmount(dbManager.getDouble(resultSet, 57));
			// groupNo, at 58, is the last column and the highest index read.
			prpCmainDto.setGroupNo(dbManager.getString(resultSet, 58));
		}
		// Closed before returning, whether a DTO or null is handed back.
		resultSet.close();
		return prpCmainDto;
	}

	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// Same 58 columns in the same order as findByPrimaryKey. This path appends the caller's
		// condition and runs the text unprepared through executeQuery.
		String statement = "Select policyNo, validCountDate, appliName, approverCode, businessFlag, classCode, coinsFlag, comCode, currency, disRate, disRate1, endDate, inputDate, insuredAddress, insuredCode, insuredName, operatorCode, othFlag, policyType, printNo, proposalNo, richFlyCode, riskCode, shareHolderFlag, startDate, sumAmount, sumPremium, underWriteCode, underWriteEndDate, underWriteFlag, underWriteName, visaCode, businessType1, endorType, endorseTimes, isSeeFeeFlag, statQuantity, agentCode, articleType, autonomyAdjustValue, basePerformanceRate, businessNature, businessType, channelAdjustValue, contractNo, endHour, handler1Code, handlerCode, hopeDiscount, appliCode, makeCom, remark, startHour, sumNoTaxPremium, sumQuantity, sumTaxFee, limitAmount, groupNo From PrpCmain Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpCmainDto prpCmainDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// With pageNo above 0 at most rowsPerPage rows are mapped. pageNo 0, as the overload
			// passes, reads every matching row.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpCmainDto = new PrpCmainDto();
			// The same position-by-position copy as in findByPrimaryKey, so a column change must
			// be made in both mappings and in update.
			prpCmainDto.setPolicyNo(dbManager.getString(resultSet, 1));
			prpCmainDto.setValidCountDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 2));
			prpCmainDto.setAppliName(dbManager.getString(resultSet, 3));
			prpCmainDto.setApproverCode(dbManager.getString(resultSet, 4));
			prpCmainDto.setBusinessFlag(dbManager.getString(resultSet, 5));
			prpCmainDto.setClassCode(dbManager.getString(resultSet, 6));
			prpCmainDto.setCoinsFlag(dbManager.getString(resultSet, 7));
			prpCmainDto.setComCode(dbManager.getString(resultSet, 8));
			prpCmainDto.setCurrency(dbManager.getString(resultSet, 9));
			prpCmainDto.setDisRate(dbManager.getDouble(resultSet, 10));
			prpCmainDto.setDisRate1(dbManager.getDouble(resultSet, 11));
			prpCmainDto.setEndDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 12));
			prpCmainDto.setInputDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 13));
			prpCmainDto.setInsuredAddress(dbManager.getString(resultSet, 14));
			prpCmainDto.setInsuredCode(dbManager.getString(resultSet, 15));
			prpCmainDto.setInsuredName(dbManager.getString(resultSet, 16));
			prpCmainDto.setOperatorCode(dbManager.getString(resultSet, 17));
			prpCmainDto.setOthFlag(dbManager.getString(resultSet, 18));
			prpCmainDto.setPolicyType(dbManager.getString(resultSet, 19));
			prpCmainDto.setPrintNo(dbManager.getString(resultSet, 20));
			prpCmainDto.setProposalNo(dbManager.getString(resultSet, 21));
			prpCmainDto.setRichFlyCode(dbManager.getString(resultSet, 22));
			prpCmainDto.setRiskCode(dbManager.getString(resultSet, 23));
			prpCmainDto.setShareHolderFlag(dbManager.getString(resultSet, 24));
			prpCmainDto.setStartDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 25));
			prpCmainDto.setSumAmount(dbManager.getDouble(resultSet, 26));
			prpCmainDto.setSumPremium(dbManager.getDouble(resultSet, 27));
			prpCmainDto.setUnderWriteCode(dbManager.getString(resultSet, 28));
			prpCmainDto.setUnderWriteEndDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 29));
			prpCmainDto.setUnderWriteFlag(dbManager.getString(resultSet, 30));
			prpCmainDto.setUnderWriteName(dbManager.getString(resultSet, 31));
			prpCmainDto.setVisaCode(dbManager.getString(resultSet, 32));
			prpCmainDto.setBusinessType1(dbManager.getString(resultSet, 33));
			prpCmainDto.setEndorType(dbManager.getString(resultSet, 34));
			prpCmainDto.setEndorseTimes(dbManager.getInt(resultSet, 35));
			prpCmainDto.setIsSeeFeeFlag(dbManager.getString(resultSet, 36));
			prpCmainDto.setStatQuantity(dbManager.getDouble(resultSet, 37));
			prpCmainDto.setAgentCode(dbManager.getString(resultSet, 38));
			prpCmainDto.setArticleType(dbManager.getString(resultSet, 39));
			prpCmainDto.setAutonomyAdjustValue(dbManager.getDouble(resultSet, 40));
			prpCmainDto.setBasePerformanceRate(dbManager.getDouble(resultSet, 41));
			prpCmainDto.setBusinessNature(dbManager.getString(resultSet, 42));
			prpCmainDto.setBusinessType(dbManager.getString(resultSet, 43));
			prpCmainDto.setChannelAdjustValue(dbManager.getDouble(resultSet, 44));
			prpCmainDto.setContractNo(dbManager.getString(resultSet, 45));
			prpCmainDto.setEndHour(dbManager.getInt(resultSet, 46));
			prpCmainDto.setHandler1Code(dbManager.getString(resultSet, 47));
			prpCmainDto.setHandlerCode(dbManager.getString(resultSet, 48));
			prpCmainDto.setHopeDiscount(dbManager.getDouble(resultSet, 49));
			prpCmainDto.setAppliCode(dbManager.getString(resultSet, 50));
			prpCmainDto.setMakeCom(dbManager.getString(resultSet, 51));
			prpCmainDto.setRemark(dbManager.getString(resultSet, 52));
			prpCmainDto.setStartHour(dbManager.getInt(resultSet, 53));
			prpCmainDto.setSumNoTaxPremium(dbManager.getDouble(resultSet, 54));
			prpCmainDto.setSumQuantity(dbManager.getDouble(resultSet, 55));
			prpCmainDto.setSumTaxFee(dbManager.getDouble(resultSet, 56));
			prpCmainDto.setLimitAmount(dbManager.getDouble(resultSet, 57));
			prpCmainDto.setGroupNo(dbManager.getString(resultSet, 58));
			// Rows are added in the order the database returns them; the condition text can carry
			// an Order By if a fixed order matters for paging.
			collection.add(prpCmainDto);
		}
		// Closed once the loop ends, leaving any rows past the page unread.
		resultSet.close();
		return collection;
	}

	/**
	 * pageNo 0 turns paging off, so rowsPerPage is never consulted.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Updates the row of the given policyNo with a SET clause that the caller writes, such as
	 * "UnderWriteFlag='2'".
	 */
	public void update(String policyNo, String setClause) throws Exception {
		// For setClause "UnderWriteFlag='2'" the statement becomes " Update PrpCmain Set
		// UnderWriteFlag='2' Where policyNo = ?". The clause is inserted as text, so it must not
		// contain placeholders of its own, since only position 1 is bound.
		String statement = " Update PrpCmain Set " + setClause + " Where policyNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		// policyNo fills the single placeholder; as in the full update, no row count is checked
		// afterwards.
		dbManager.setString(1, policyNo);
		dbManager.executePreparedUpdate();
	}
}
