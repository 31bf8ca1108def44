/*
 * Runs one select over PrpCmainOrigin with a where clause written by the caller, and copies each
 * row into a PrpCmainOriginDto. The paged findByConditions can return a single page of rows
 * instead of all of them. The one-argument overload passes page 0 and size 0, which turns paging
 * off. All database work goes through the DBManager given to the constructor, and the class keeps
 * no other state.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpCmainOriginDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpCmainOrigin.
 */
public class DBPrpCmainOriginBase {
	/**
	 * Protected, so subclasses share it. Every query in the class runs through it, so the
	 * constructor's argument is what all finds use.
	 */
	protected DBManager dbManager = null;

	/**
	 * One logger serves all instances. Each find writes its full SQL text at debug level before
	 * running it.
	 */
	private static Log logger = LogFactory.getLog(DBPrpCmainOriginBase.class);

	public DBPrpCmainOriginBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Returns one DTO per row read, in the order the result set gives them. conditions goes after
	 * Where exactly as passed, so it must be a complete SQL boolean expression over this table's
	 * columns. A pageNo of 0 or less reads every matching row, and a positive pageNo reads at most
	 * rowsPerPage rows.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// The order of this select list fixes the column numbers the getters use below: policyNo
		// is 1 and limitamount is 56. A column added or moved here needs the same shift in every
		// index after it.
		String statement = "Select policyNo, validCountDate, classCode, riskCode, startDate, sumAmount, sumPremium, underWriteEndDate, agentCode, articleType, autonomyAdjustValue, basePerformanceRate, businessNature, businessType, businessType1, channelAdjustValue, comCode, contractNo, currency, disRate, disRate1, endDate, endHour, handler1Code, handlerCode, hopeDiscount, inputDate, insuredCode, insuredName, insuredAddress, appliCode, appliName, isSeeFeeFlag, makeCom, operatorCode, policyType, remark, startHour, sumNoTaxPremium, sumQuantity, sumTaxFee, statQuantity, coinsFlag, shareHolderFlag, businessFlag, othFlag, underWriteFlag, underWriteCode, underWriteName, approverCode, printNo, visaCode, groupNo, proposalNo, endorseTimes, limitamount From PrpCmainOrigin Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpCmainOriginDto prpCmainOriginDto = null;
		// Runs as a plain statement, not a prepared one, because the condition text arrives
		// already written rather than as bound values.
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// Passes dbManager.locate the number of rows on earlier pages. For page 3 with 10 rows per
		// page that is 10 * (3 - 1) = 20. Page 1 skips this because no earlier page exists.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			// count is raised before the test. With rowsPerPage 10, the eleventh row read ends the
			// loop unmapped, so ten DTOs are kept. With a positive pageNo and rowsPerPage 0, the
			// first row already ends it and the list comes back empty.
			count++;
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpCmainOriginDto = new PrpCmainOriginDto();
			prpCmainOriginDto.setPolicyNo(dbManager.getString(resultSet, 1));
			prpCmainOriginDto.setValidCountDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 2));
			prpCmainOriginDto.setClassCode(dbManager.getString(resultSet, 3));
			prpCmainOriginDto.setRiskCode(dbManager.getString(resultSet, 4));
			prpCmainOriginDto.setStartDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 5));
			prpCmainOriginDto.setSumAmount(dbManager.getDouble(resultSet, 6));
			prpCmainOriginDto.setSumPremium(dbManager.getDouble(resultSet, 7));
			prpCmainOriginDto.setUnderWriteEndDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 8));
			prpCmainOriginDto.setAgentCode(dbManager.getString(resultSet, 9));
			prpCmainOriginDto.setArticleType(dbManager.getString(resultSet, 10));
			prpCmainOriginDto.setAutonomyAdjustValue(dbManager.getDouble(resultSet, 11));
			prpCmainOriginDto.setBasePerformanceRate(dbManager.getDouble(resultSet, 12));
			prpCmainOriginDto.setBusinessNature(dbManager.getString(resultSet, 13));
			prpCmainOriginDto.setBusinessType(dbManager.getString(resultSet, 14));
			prpCmainOriginDto.setBusinessType1(dbManager.getString(resultSet, 15));
			prpCmainOriginDto.setChannelAdjustValue(dbManager.getDouble(resultSet, 16));
			prpCmainOriginDto.setComCode(dbManager.getString(resultSet, 17));
			prpCmainOriginDto.setContractNo(dbManager.getString(resultSet, 18));
			prpCmainOriginDto.setCurrency(dbManager.getString(resultSet, 19));
			prpCmainOriginDto.setDisRate(dbManager.getDouble(resultSet, 20));
			prpCmainOriginDto.setDisRate1(dbManager.getDouble(resultSet, 21));
			prpCmainOriginDto.setEndDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 22));
			// endHour is read as an int, as are startHour (38) and endorseTimes (55). The sums,
			// rates and adjust values are read as doubles, and the date columns use YEAR_TO_SECOND
			// precision.
			prpCmainOriginDto.setEndHour(dbManager.getInt(resultSet, 23));
			prpCmainOriginDto.setHandler1Code(dbManager.getString(resultSet, 24));
			prpCmainOriginDto.setHandlerCode(dbManager.getString(resultSet, 25));
			prpCmainOriginDto.setHopeDiscount(dbManager.getDouble(resultSet, 26));
			prpCmainOriginDto.setInputDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 27));
			prpCmainOriginDto.setInsuredCode(dbManager.getString(resultSet, 28));
			prpCmainOriginDto.setInsuredName(dbManager.getString(resultSet, 29));
			prpCmainOriginDto.setInsuredAddress(dbManager.getString(resultSet, 30));
			prpCmainOriginDto.setAppliCode(dbManager.getString(resultSet, 31));
			prpCmainOriginDto.setAppliName(dbManager.getString(resultSet, 32));
			prpCmainOriginDto.setIsSeeFeeFlag(dbManager.getString(resultSet, 33));
			prpCmainOriginDto.setMakeCom(dbManager.getString(resultSet, 34));
			prpCmainOriginDto.setOperatorCode(dbManager.getString(resultSet, 35));
			prpCmainOriginDto.setPolicyType(dbManager.getString(resultSet, 36));
			prpCmainOriginDto.setRemark(dbManager.getString(resultSet, 37));
			prpCmainOriginDto.setStartHour(dbManager.getInt(resultSet, 38));
			prpCmainOriginDto.setSumNoTaxPremium(dbManager.getDouble(resultSet, 39));
			prpCmainOriginDto.setSumQuantity(dbManager.getDouble(resultSet, 40));
			prpCmainOriginDto.setSumTaxFee(dbManager.getDouble(resultSet, 41));
			prpCmainOriginDto.setStatQuantity(dbManager.getDouble(resultSet, 42));
			prpCmainOriginDto.setCoinsFlag(dbManager.getString(resultSet, 43));
			prpCmainOriginDto.setShareHolderFlag(dbManager.getString(resultSet, 44));
			prpCmainOriginDto.setBusinessFlag(dbManager.getString(resultSet, 45));
			prpCmainOriginDto.setOthFlag(dbManager.getString(resultSet, 46));
			prpCmainOriginDto.setUnderWriteFlag(dbManager.getString(resultSet, 47));
			prpCmainOriginDto.setUnderWriteCode(dbManager.getString(resultSet, 48));
			prpCmainOriginDto.setUnderWriteName(dbManager.getString(resultSet, 49));
			prpCmainOriginDto.setApproverCode(dbManager.getString(resultSet, 50));
			prpCmainOriginDto.setPrintNo(dbManager.getString(resultSet, 51));
			prpCmainOriginDto.setVisaCode(dbManager.getString(resultSet, 52));
			prpCmainOriginDto.setGroupNo(dbManager.getString(resultSet, 53));
			prpCmainOriginDto.setProposalNo(dbManager.getString(resultSet, 54));
			prpCmainOriginDto.setEndorseTimes(dbManager.getInt(resultSet, 55));
			prpCmainOriginDto.setLimitamount(dbManager.getDouble(resultSet, 56));
			collection.add(prpCmainOriginDto);
		}
		// The result set is closed once the loop ends, before the filled list goes back to the
		// caller.
		resultSet.close();
		return collection;
	}

	/**
	 * Page 0 makes both paging tests false, so locate is never called and no row limit applies.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
