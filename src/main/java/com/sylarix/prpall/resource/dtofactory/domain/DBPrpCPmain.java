/*
 * Loads one PrpCPmain row by policy number into a PrpCPmainDto through the DBManager the caller
 * supplies, binding the key as a statement parameter. The fifty-eight selected columns are copied
 * in list order, each with the DBManager getter that matches the dto's type: strings, doubles,
 * ints, or DateTime values read at YEAR_TO_SECOND precision. The class opens, commits and closes
 * nothing on the manager it was given.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpCPmainDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCPmain.
 */
public class DBPrpCPmain {
	/**
	 * Supplied by the constructor; findByPrimaryKey prepares its statement on it, binds the key
	 * and then runs the query, in that order.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBPrpCPmain.class);

	public DBPrpCPmain(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Returns null when no row has the policy number, and reads only the first row even if the
	 * query returns more. The index passed to each getter is the column's position in the select
	 * list, so a column added in the middle shifts every later index: policyNo is 1, the five
	 * dates are at 2, 3, 19, 32 and 53, and richFlyCode closes the list at 58.
	 */
	public PrpCPmainDto findByPrimaryKey(String policyNo) throws Exception {
		String statement = " Select policyNo, endDate, startDate, agentCode, articleType, autonomyAdjustValue, basePerformanceRate, businessNature, businessType, businessType1, channelAdjustValue, classCode, comCode, disRate, endHour, handler1Code, handlerCode, hopeDiscount, inputDate, isSeeFeeFlag, policyType, printNo, proposalNo, remark, riskCode, startHour, sumAmount, sumNoTaxPremium, sumPremium, sumQuantity, sumTaxFee, validCountDate, visaCode, contractNo, currency, disRate1, insuredCode, insuredName, insuredAddress, appliCode, appliName, makeCom, operatorCode, statQuantity, limitAmount, coinsFlag, shareHolderFlag, businessFlag, othFlag, underWriteFlag, underWriteCode, underWriteName, underWriteEndDate, approverCode, groupNo, endorseTimes, endorType, richFlyCode From PrpCPmain Where policyNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, policyNo);
		PrpCPmainDto prpCPmainDto = null;
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			prpCPmainDto = new PrpCPmainDto();
			prpCPmainDto.setPolicyNo(dbManager.getString(resultSet, 1));
			prpCPmainDto.setEndDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 2));
			prpCPmainDto.setStartDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 3));
			prpCPmainDto.setAgentCode(dbManager.getString(resultSet, 4));
			prpCPmainDto.setArticleType(dbManager.getString(resultSet, 5));
			prpCPmainDto.setAutonomyAdjustValue(dbManager.getDouble(resultSet, 6));
			prpCPmainDto.setBasePerformanceRate(dbManager.getDouble(resultSet, 7));
			prpCPmainDto.setBusinessNature(dbManager.getString(resultSet, 8));
			prpCPmainDto.setBusinessType(dbManager.getString(resultSet, 9));
			prpCPmainDto.setBusinessType1(dbManager.getString(resultSet, 10));
			prpCPmainDto.setChannelAdjustValue(dbManager.getDouble(resultSet, 11));
			prpCPmainDto.setClassCode(dbManager.getString(resultSet, 12));
			prpCPmainDto.setComCode(dbManager.getString(resultSet, 13));
			prpCPmainDto.setDisRate(dbManager.getDouble(resultSet, 14));
			// The hours are plain ints, endHour at 15 and startHour at 26, kept apart from the
			// endDate and startDate values read above.
			prpCPmainDto.setEndHour(dbManager.getInt(resultSet, 15));
			prpCPmainDto.setHandler1Code(dbManager.getString(resultSet, 16));
			prpCPmainDto.setHandlerCode(dbManager.getString(resultSet, 17));
			prpCPmainDto.setHopeDiscount(dbManager.getDouble(resultSet, 18));
			prpCPmainDto.setInputDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 19));
			prpCPmainDto.setIsSeeFeeFlag(dbManager.getString(resultSet, 20));
			prpCPmainDto.setPolicyType(dbManager.getString(resultSet, 21));
			prpCPmainDto.setPrintNo(dbManager.getString(resultSet, 22));
			prpCPmainDto.setProposalNo(dbManager.getString(resultSet, 23));
			prpCPmainDto.setRemark(dbManager.getString(resultSet, 24));
			prpCPmainDto.setRiskCode(dbManager.getString(resultSet, 25));
			prpCPmainDto.setStartHour(dbManager.getInt(resultSet, 26));
			// The sums at positions 27 to 31 are read as doubles, sumQuantity included, as are
			// statQuantity and limitAmount at 44 and 45.
			prpCPmainDto.setSumAmount(dbManager.getDouble(resultSet, 27));
			prpCPmainDto.setSumNoTaxPremium(dbManager.getDouble(resultSet, 28));
			prpCPmainDto.setSumPremium(dbManager.getDouble(resultSet, 29));
			prpCPmainDto.setSumQuantity(dbManager.getDouble(resultSet, 30));
			prpCPmainDto.setSumTaxFee(dbManager.getDouble(resultSet, 31));
			prpCPmainDto.setValidCountDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 32));
			prpCPmainDto.setVisaCode(dbManager.getString(resultSet, 33));
			prpCPmainDto.setContractNo(dbManager.getString(resultSet, 34));
			prpCPmainDto.setCurrency(dbManager.getString(resultSet, 35));
			prpCPmainDto.setDisRate1(dbManager.getDouble(resultSet, 36));
			prpCPmainDto.setInsuredCode(dbManager.getString(resultSet, 37));
			prpCPmainDto.setInsuredName(dbManager.getString(resultSet, 38));
			prpCPmainDto.setInsuredAddress(dbManager.getString(resultSet, 39));
			prpCPmainDto.setAppliCode(dbManager.getString(resultSet, 40));
			prpCPmainDto.setAppliName(dbManager.getString(resultSet, 41));
			prpCPmainDto.setMakeCom(dbManager.getString(resultSet, 42));
			prpCPmainDto.setOperatorCode(dbManager.getString(resultSet, 43));
			prpCPmainDto.setStatQuantity(dbManager.getDouble(resultSet, 44));
			prpCPmainDto.setLimitAmount(dbManager.getDouble(resultSet, 45));
			prpCPmainDto.setCoinsFlag(dbManager.getString(resultSet, 46));
			prpCPmainDto.setShareHolderFlag(dbManager.getString(resultSet, 47));
			prpCPmainDto.setBusinessFlag(dbManager.getString(resultSet, 48));
			prpCPmainDto.setOthFlag(dbManager.getString(resultSet, 49));
			prpCPmainDto.setUnderWriteFlag(dbManager.getString(resultSet, 50));
			prpCPmainDto.setUnderWriteCode(dbManager.getString(resultSet, 51));
			prpCPmainDto.setUnderWriteName(dbManager.getString(resultSet, 52));
			prpCPmainDto.setUnderWriteEndDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 53));
			prpCPmainDto.setApproverCode(dbManager.getString(resultSet, 54));
			prpCPmainDto.setGroupNo(dbManager.getString(resultSet, 55));
			// endorseTimes at 56 is the last int in the list; endorType and richFlyCode after it
			// are strings.
			prpCPmainDto.setEndorseTimes(dbManager.getInt(resultSet, 56));
			prpCPmainDto.setEndorType(dbManager.getString(resultSet, 57));
			prpCPmainDto.setRichFlyCode(dbManager.getString(resultSet, 58));
		}
		// The result set is closed whether or not a row was found, before the dto or null is
		// returned.
		resultSet.close();
		return prpCPmainDto;
	}
}
