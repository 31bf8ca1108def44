/*
 * Loads the single PrpPmain row for an endorseNo into a PrpPmainDto. The key is bound as a
 * prepared-statement parameter on the DBManager passed in. The 60 selected columns are then copied
 * by position, with strings, doubles, ints and DateTime values each read through the matching
 * DBManager getter. DBPrpPmain extends this class with its own update and shares the protected
 * dbManager.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpPmain.
 */
public class DBPrpPmainBase {
	/**
	 * Protected so that DBPrpPmain runs its update on this same manager.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpPmainBase.class);

	public DBPrpPmainBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Returns null when no row has this endorseNo; if several rows match, only the first is read.
	 * The calls must go prepareStatement, then setString, then executePreparedQuery, because the
	 * parameter binds to the statement DBManager holds.
	 */
	public PrpPmainDto findByPrimaryKey(String endorseNo) throws Exception {
		// Each getter below uses its column's 1-based position in this 60-column list; for
		// example, policyNo is 22 and groupNo is 60. Any change to this list shifts the indexes
		// after it.
		String statement = " Select endorseNo, classCode, comCode, handler1Code, handlerCode, makeCom, operatorCode, riskCode, businessFlag, chgAmount, chgLimitAmount, chgPremium, coinsFlag, currency, disRate1, endDate, inputDate, insuredAddress, insuredName, limitAmount, othFlag, policyNo, policyType, proposalNo, reinsFlag, shareHolderFlag, startDate, sumAmount, sumPremium, underWriteEndDate, underWriteFlag, agentCode, articleType, autonomyAdjustValue, basePerformanceRate, businessNature, businessType, businessType1, channelAdjustValue, contractNo, disRate, endHour, hopeDiscount, insuredCode, appliCode, appliName, isSeeFeeFlag, remark, startHour, sumNoTaxPremium, sumQuantity, sumTaxFee, statQuantity, underWriteCode, underWriteName, approverCode, validCountDate, printNo, visaCode, groupNo From PrpPmain Where endorseNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, endorseNo);
		PrpPmainDto prpPmainDto = null;
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			prpPmainDto = new PrpPmainDto();
			prpPmainDto.setEndorseNo(dbManager.getString(resultSet, 1));
			prpPmainDto.setClassCode(dbManager.getString(resultSet, 2));
			prpPmainDto.setComCode(dbManager.getString(resultSet, 3));
			prpPmainDto.setHandler1Code(dbManager.getString(resultSet, 4));
			prpPmainDto.setHandlerCode(dbManager.getString(resultSet, 5));
			prpPmainDto.setMakeCom(dbManager.getString(resultSet, 6));
			prpPmainDto.setOperatorCode(dbManager.getString(resultSet, 7));
			prpPmainDto.setRiskCode(dbManager.getString(resultSet, 8));
			prpPmainDto.setBusinessFlag(dbManager.getString(resultSet, 9));
			// Amounts, rates, adjust values and discounts in this table are read through
			// getDouble.
			prpPmainDto.setChgAmount(dbManager.getDouble(resultSet, 10));
			prpPmainDto.setChgLimitAmount(dbManager.getDouble(resultSet, 11));
			prpPmainDto.setChgPremium(dbManager.getDouble(resultSet, 12));
			prpPmainDto.setCoinsFlag(dbManager.getString(resultSet, 13));
			prpPmainDto.setCurrency(dbManager.getString(resultSet, 14));
			prpPmainDto.setDisRate1(dbManager.getDouble(resultSet, 15));
			// Dates are read at YEAR_TO_SECOND precision. endDate at 16 and inputDate at 17 sit
			// between currency and insuredAddress, apart from startDate at 27.
			prpPmainDto.setEndDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 16));
			prpPmainDto.setInputDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 17));
			prpPmainDto.setInsuredAddress(dbManager.getString(resultSet, 18));
			prpPmainDto.setInsuredName(dbManager.getString(resultSet, 19));
			prpPmainDto.setLimitAmount(dbManager.getDouble(resultSet, 20));
			prpPmainDto.setOthFlag(dbManager.getString(resultSet, 21));
			prpPmainDto.setPolicyNo(dbManager.getString(resultSet, 22));
			prpPmainDto.setPolicyType(dbManager.getString(resultSet, 23));
			prpPmainDto.setProposalNo(dbManager.getString(resultSet, 24));
			prpPmainDto.setReinsFlag(dbManager.getString(resultSet, 25));
			prpPmainDto.setShareHolderFlag(dbManager.getString(resultSet, 26));
			prpPmainDto.setStartDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 27));
			prpPmainDto.setSumAmount(dbManager.getDouble(resultSet, 28));
			prpPmainDto.setSumPremium(dbManager.getDouble(resultSet, 29));
			prpPmainDto.setUnderWriteEndDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 30));
			prpPmainDto.setUnderWriteFlag(dbManager.getString(resultSet, 31));
			prpPmainDto.setAgentCode(dbManager.getString(resultSet, 32));
			prpPmainDto.setArticleType(dbManager.getString(resultSet, 33));
			prpPmainDto.setAutonomyAdjustValue(dbManager.getDouble(resultSet, 34));
			prpPmainDto.setBasePerformanceRate(dbManager.getDouble(resultSet, 35));
			prpPmainDto.setBusinessNature(dbManager.getString(resultSet, 36));
			prpPmainDto.setBusinessType(dbManager.getString(resultSet, 37));
			prpPmainDto.setBusinessType1(dbManager.getString(resultSet, 38));
			prpPmainDto.setChannelAdjustValue(dbManager.getDouble(resultSet, 39));
			prpPmainDto.setContractNo(dbManager.getString(resultSet, 40));
			prpPmainDto.setDisRate(dbManager.getDouble(resultSet, 41));
			// endHour and startHour are ints, read at 42 and 49, away from their dates at 16 and
			// 27.
			prpPmainDto.setEndHour(dbManager.getInt(resultSet, 42));
			prpPmainDto.setHopeDiscount(dbManager.getDouble(resultSet, 43));
			prpPmainDto.setInsuredCode(dbManager.getString(resultSet, 44));
			prpPmainDto.setAppliCode(dbManager.getString(resultSet, 45));
			prpPmainDto.setAppliName(dbManager.getString(resultSet, 46));
			prpPmainDto.setIsSeeFeeFlag(dbManager.getString(resultSet, 47));
			prpPmainDto.setRemark(dbManager.getString(resultSet, 48));
			prpPmainDto.setStartHour(dbManager.getInt(resultSet, 49));
			prpPmainDto.setSumNoTaxPremium(dbManager.getDouble(resultSet, 50));
			prpPmainDto.setSumQuantity(dbManager.getDouble(resultSet, 51));
			prpPmainDto.setSumTaxFee(dbManager.getDouble(resultSet, 52));
			prpPmainDto.setStatQuantity(dbManager.getDouble(resultSet, 53));
			prpPmainDto.setUnderWriteCode(dbManager.getString(resultSet, 54));
			prpPmainDto.setUnderWriteName(dbManager.getString(resultSet, 55));
			prpPmainDto.setApproverCode(dbManager.getString(resultSet, 56));
			prpPmainDto.setValidCountDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 57));
			prpPmainDto.setPrintNo(dbManager.getString(resultSet, 58));
			prpPmainDto.setVisaCode(dbManager.getString(resultSet, 59));
			prpPmainDto.setGroupNo(dbManager.getString(resultSet, 60));
		}
		// Closed on the normal path whether or not a row was found, before the DTO or null is
		// returned.
		resultSet.close();
		return prpPmainDto;
	}
}
