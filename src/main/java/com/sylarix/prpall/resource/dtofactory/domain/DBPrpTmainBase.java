/*
 * Maps PrpTmain rows to and from PrpTmainDto objects through a DBManager. update writes fifty-four
 * columns of one proposal from a DTO, findByPrimaryKey reads one proposal by proposalNo, and
 * findByConditions reads many rows from a WHERE condition the caller writes, with optional paging.
 * The two readers select the same fifty-five columns in the same order and copy them with
 * identical indexes, while update lists the same fields with proposalNo moved to the end as its
 * key. Any column added or removed must therefore be changed in all three statements and their
 * binding or copy blocks. DBPrpTmain extends this class and runs its own update through the same
 * protected dbManager.
 */
package com.sylarix.prpall.resource.dtofactory.domain;

import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the table PrpTmain.
 */
public class DBPrpTmainBase {
	/**
	 * Protected so that DBPrpTmain can issue its own statements through the manager passed to this
	 * constructor.
	 */
	protected DBManager dbManager = null;

	/**
	 * Logs each SQL statement at debug level before it runs. DBPrpTmain keeps its own separate
	 * logger.
	 */
	private static Log logger = LogFactory.getLog(DBPrpTmainBase.class);

	/**
	 * Holds the manager only; nothing is queried until a method is called.
	 */
	public DBPrpTmainBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Overwrites every listed column of the rows whose proposalNo equals the DTO's. A partly
	 * filled DTO therefore writes whatever its getters return for the fields it lacks. If no row
	 * has that proposalNo, nothing changes.
	 */
	public void update(PrpTmainDto prpTmainDto) throws Exception {
		// Fifty-four SET placeholders followed by the key placeholder make fifty-five parameters
		// in total, which the binding calls below must match one for one.
		String statement = " Update PrpTmain Set startDate = ?, underWriteFlag = ?, validCountDate = ?, appliCode = ?, appliName = ?, approverCode = ?, basePerformanceRate = ?, businessFlag = ?, classCode = ?, coinsFlag = ?, comCode = ?, currency = ?, disRate = ?, disRate1 = ?, endDate = ?, inputDate = ?, insuredCode = ?, insuredName = ?, limitAmount = ?, othFlag = ?, policyNo = ?, policyType = ?, riskCode = ?, shareHolderFlag = ?, startHour = ?, sumAmount = ?, sumPremium = ?, underWriteCode = ?, underWriteEndDate = ?, underWriteName = ?, insuredAddress = ?, agentCode = ?, articleType = ?, autonomyAdjustValue = ?, businessNature = ?, businessType = ?, businessType1 = ?, channelAdjustValue = ?, contractNo = ?, endHour = ?, groupNo = ?, handler1Code = ?, handlerCode = ?, hopeDiscount = ?, isSeeFeeFlag = ?, makeCom = ?, remark = ?, sumNoTaxPremium = ?, sumQuantity = ?, sumTaxFee = ?, operatorCode = ?, statQuantity = ?, printNo = ?, visaCode = ? Where proposalNo = ?";
		logger.debug(statement);
		// Binding calls take no statement argument, so they apply to the statement prepared here.
		// Preparing must come first, and execution last.
		dbManager.prepareStatement(statement);
		// The four date columns (startDate, validCountDate, endDate, inputDate) and later
		// underWriteEndDate are bound with setDateTime.
		dbManager.setDateTime(1, prpTmainDto.getStartDate());
		dbManager.setString(2, prpTmainDto.getUnderWriteFlag());
		dbManager.setDateTime(3, prpTmainDto.getValidCountDate());
		dbManager.setString(4, prpTmainDto.getAppliCode());
		dbManager.setString(5, prpTmainDto.getAppliName());
		dbManager.setString(6, prpTmainDto.getApproverCode());
		// Rates, amounts, premiums and quantities are bound with setDouble, and the flags, codes
		// and names with setString.
		dbManager.setDouble(7, prpTmainDto.getBasePerformanceRate());
		dbManager.setString(8, prpTmainDto.getBusinessFlag());
		dbManager.setString(9, prpTmainDto.getClassCode());
		dbManager.setString(10, prpTmainDto.getCoinsFlag());
		dbManager.setString(11, prpTmainDto.getComCode());
		dbManager.setString(12, prpTmainDto.getCurrency());
		dbManager.setDouble(13, prpTmainDto.getDisRate());
		dbManager.setDouble(14, prpTmainDto.getDisRate1());
		dbManager.setDateTime(15, prpTmainDto.getEndDate());
		dbManager.setDateTime(16, prpTmainDto.getInputDate());
		dbManager.setString(17, prpTmainDto.getInsuredCode());
		dbManager.setString(18, prpTmainDto.getInsuredName());
		dbManager.setDouble(19, prpTmainDto.getLimitAmount());
		dbManager.setString(20, prpTmainDto.getOthFlag());
		dbManager.setString(21, prpTmainDto.getPolicyNo());
		dbManager.setString(22, prpTmainDto.getPolicyType());
		dbManager.setString(23, prpTmainDto.getRiskCode());
		dbManager.setString(24, prpTmainDto.getShareHolderFlag());
		// startHour and, at parameter 40, endHour are the only int parameters.
		dbManager.setInt(25, prpTmainDto.getStartHour());
		dbManager.setDouble(26, prpTmainDto.getSumAmount());
		dbManager.setDouble(27, prpTmainDto.getSumPremium());
		dbManager.setString(28, prpTmainDto.getUnderWriteCode());
		dbManager.setDateTime(29, prpTmainDto.getUnderWriteEndDate());
		dbManager.setString(30, prpTmainDto.getUnderWriteName());
		// insuredAddress is parameter 31, the position of its question mark in the SET list above.
		dbManager.setString(31, prpTmainDto.getInsuredAddress());
		dbManager.setString(32, prpTmainDto.getAgentCode());
		dbManager.setString(33, prpTmainDto.getArticleType());
		dbManager.setDouble(34, prpTmainDto.getAutonomyAdjustValue());
		dbManager.setString(35, prpTmainDto.getBusinessNature());
		dbManager.setString(36, prpTmainDto.getBusinessType());
		dbManager.setString(37, prpTmainDto.getBusinessType1());
		dbManager.setDouble(38, prpTmainDto.getChannelAdjustValue());
		dbManager.setString(39, prpTmainDto.getContractNo());
		dbManager.setInt(40, prpTmainDto.getEndHour());
		dbManager.setString(41, prpTmainDto.getGroupNo());
		dbManager.setString(42, prpTmainDto.getHandler1Code());
		dbManager.setString(43, prpTmainDto.getHandlerCode());
		dbManager.setDouble(44, prpTmainDto.getHopeDiscount());
		dbManager.setString(45, prpTmainDto.getIsSeeFeeFlag());
		dbManager.setString(46, prpTmainDto.getMakeCom());
		dbManager.setString(47, prpTmainDto.getRemark());
		dbManager.setDouble(48, prpTmainDto.getSumNoTaxPremium());
		dbManager.setDouble(49, prpTmainDto.getSumQuantity());
		dbManager.setDouble(50, prpTmainDto.getSumTaxFee());
		dbManager.setString(51, prpTmainDto.getOperatorCode());
		dbManager.setDouble(52, prpTmainDto.getStatQuantity());
		dbManager.setString(53, prpTmainDto.getPrintNo());
		dbManager.setString(54, prpTmainDto.getVisaCode());
		// The key goes last because its placeholder sits in the WHERE clause after all fifty-four
		// SET columns.
		dbManager.setString(55, prpTmainDto.getProposalNo());
		// The update runs only once all fifty-five parameters are bound.
		dbManager.executePreparedUpdate();
	}

	/**
	 * Returns null when no row has this proposalNo. Otherwise it copies the first matching row
	 * into a new DTO.
	 */
	public PrpTmainDto findByPrimaryKey(String proposalNo) throws Exception {
		// The select puts proposalNo first, so each field sits one position later than in update.
		// For example, startDate is parameter 1 in update but column 2 here, and visaCode is
		// parameter 54 there but column 55 here.
		String statement = " Select proposalNo, startDate, underWriteFlag, validCountDate, appliCode, appliName, approverCode, basePerformanceRate, businessFlag, classCode, coinsFlag, comCode, currency, disRate, disRate1, endDate, inputDate, insuredCode, insuredName, limitAmount, othFlag, policyNo, policyType, riskCode, shareHolderFlag, startHour, sumAmount, sumPremium, underWriteCode, underWriteEndDate, underWriteName, insuredAddress, agentCode, articleType, autonomyAdjustValue, businessNature, businessType, businessType1, channelAdjustValue, contractNo, endHour, groupNo, handler1Code, handlerCode, hopeDiscount, isSeeFeeFlag, makeCom, remark, sumNoTaxPremium, sumQuantity, sumTaxFee, operatorCode, statQuantity, printNo, visaCode From PrpTmain Where proposalNo = ?";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		dbManager.setString(1, proposalNo);
		PrpTmainDto prpTmainDto = null;
		// The single proposalNo parameter was bound above, so the prepared query can run now.
		ResultSet resultSet = dbManager.executePreparedQuery();
		// If more than one row matches, only the first is read, because next is called once.
		if (resultSet.next()) {
			prpTmainDto = new PrpTmainDto();
			prpTmainDto.setProposalNo(dbManager.getString(resultSet, 1));
			// Date columns are read at YEAR_TO_SECOND precision into DateTime values, matching the
			// setDateTime binding used by update.
			prpTmainDto.setStartDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 2));
			prpTmainDto.setUnderWriteFlag(dbManager.getString(resultSet, 3));
			prpTmainDto.setValidCountDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 4));
			prpTmainDto.setAppliCode(dbManager.getString(resultSet, 5));
			prpTmainDto.setAppliName(dbManager.getString(resultSet, 6));
			prpTmainDto.setApproverCode(dbManager.getString(resultSet, 7));
			prpTmainDto.setBasePerformanceRate(dbManager.getDouble(resultSet, 8));
			prpTmainDto.setBusinessFlag(dbManager.getString(resultSet, 9));
			prpTmainDto.setClassCode(dbManager.getString(resultSet, 10));
			prpTmainDto.setCoinsFlag(dbManager.getString(resultSet, 11));
			prpTmainDto.setComCode(dbManager.getString(resultSet, 12));
			prpTmainDto.setCurrency(dbManager.getString(resultSet, 13));
			prpTmainDto.setDisRate(dbManager.getDouble(resultSet, 14));
			prpTmainDto.setDisRate1(dbManager.getDouble(resultSet, 15));
			prpTmainDto.setEndDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 16));
			prpTmainDto.setInputDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 17));
			prpTmainDto.setInsuredCode(dbManager.getString(resultSet, 18));
			prpTmainDto.setInsuredName(dbManager.getString(resultSet, 19));
			prpTmainDto.setLimitAmount(dbManager.getDouble(resultSet, 20));
			prpTmainDto.setOthFlag(dbManager.getString(resultSet, 21));
			prpTmainDto.setPolicyNo(dbManager.getString(resultSet, 22));
			prpTmainDto.setPolicyType(dbManager.getString(resultSet, 23));
			prpTmainDto.setRiskCode(dbManager.getString(resultSet, 24));
			prpTmainDto.setShareHolderFlag(dbManager.getString(resultSet, 25));
			// The hours come back as int, in step with the setInt binding in update.
			prpTmainDto.setStartHour(dbManager.getInt(resultSet, 26));
			prpTmainDto.setSumAmount(dbManager.getDouble(resultSet, 27));
			prpTmainDto.setSumPremium(dbManager.getDouble(resultSet, 28));
			prpTmainDto.setUnderWriteCode(dbManager.getString(resultSet, 29));
			prpTmainDto.setUnderWriteEndDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 30));
			prpTmainDto.setUnderWriteName(dbManager.getString(resultSet, 31));
			prpTmainDto.setInsuredAddress(dbManager.getString(resultSet, 32));
			prpTmainDto.setAgentCode(dbManager.getString(resultSet, 33));
			prpTmainDto.setArticleType(dbManager.getString(resultSet, 34));
			prpTmainDto.setAutonomyAdjustValue(dbManager.getDouble(resultSet, 35));
			prpTmainDto.setBusinessNature(dbManager.getString(resultSet, 36));
			prpTmainDto.setBusinessType(dbManager.getString(resultSet, 37));
			prpTmainDto.setBusinessType1(dbManager.getString(resultSet, 38));
			prpTmainDto.setChannelAdjustValue(dbManager.getDouble(resultSet, 39));
			prpTmainDto.setContractNo(dbManager.getString(resultSet, 40));
			prpTmainDto.setEndHour(dbManager.getInt(resultSet, 41));
			prpTmainDto.setGroupNo(dbManager.getString(resultSet, 42));
			prpTmainDto.setHandler1Code(dbManager.getString(resultSet, 43));
			prpTmainDto.setHandlerCode(dbManager.getString(resultSet, 44));
			prpTmainDto.setHopeDiscount(dbManager.getDouble(resultSet, 45));
			prpTmainDto.setIsSeeFeeFlag(dbManager.getString(resultSet, 46));
			prpTmainDto.setMakeCom(dbManager.getString(resultSet, 47));
			prpTmainDto.setRemark(dbManager.getString(resultSet, 48));
			prpTmainDto.setSumNoTaxPremium(dbManager.getDouble(resultSet, 49));
			prpTmainDto.setSumQuantity(dbManager.getDouble(resultSet, 50));
			prpTmainDto.setSumTaxFee(dbManager.getDouble(resultSet, 51));
			prpTmainDto.setOperatorCode(dbManager.getString(resultSet, 52));
			prpTmainDto.setStatQuantity(dbManager.getDouble(resultSet, 53));
			prpTmainDto.setPrintNo(dbManager.getString(resultSet, 54));
			// visaCode is the fifty-fifth and last selected column.
			prpTmainDto.setVisaCode(dbManager.getString(resultSet, 55));
		}
		// Closed before returning. The DTO already holds copies of the values it needs.
		resultSet.close();
		return prpTmainDto;
	}

	/**
	 * Worked case: pageNo 3 and rowsPerPage 10 give locate an offset of 20, and then at most 10
	 * rows are copied. With pageNo 0 or below, every matching row is returned.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		// Same column list as findByPrimaryKey, but the caller's conditions string is appended as
		// the whole WHERE clause instead of a bound key, so it must be a complete SQL condition.
		String statement = "Select proposalNo, startDate, underWriteFlag, validCountDate, appliCode, appliName, approverCode, basePerformanceRate, businessFlag, classCode, coinsFlag, comCode, currency, disRate, disRate1, endDate, inputDate, insuredCode, insuredName, limitAmount, othFlag, policyNo, policyType, riskCode, shareHolderFlag, startHour, sumAmount, sumPremium, underWriteCode, underWriteEndDate, underWriteName, insuredAddress, agentCode, articleType, autonomyAdjustValue, businessNature, businessType, businessType1, channelAdjustValue, contractNo, endHour, groupNo, handler1Code, handlerCode, hopeDiscount, isSeeFeeFlag, makeCom, remark, sumNoTaxPremium, sumQuantity, sumTaxFee, operatorCode, statQuantity, printNo, visaCode From PrpTmain Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpTmainDto prpTmainDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		// Page 1 needs no offset, so locate is called only from page 2 on.
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// count includes the row just fetched. Once it exceeds rowsPerPage on a positive page,
			// the loop stops without copying that row.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			// A fresh DTO for each row, so the objects in the collection never share state.
			prpTmainDto = new PrpTmainDto();
			prpTmainDto.setProposalNo(dbManager.getString(resultSet, 1));
			// The copy indexes are identical to findByPrimaryKey's, and a change to one block has
			// to be made in the other.
			prpTmainDto.setStartDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 2));
			prpTmainDto.setUnderWriteFlag(dbManager.getString(resultSet, 3));
			prpTmainDto.setValidCountDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 4));
			prpTmainDto.setAppliCode(dbManager.getString(resultSet, 5));
			prpTmainDto.setAppliName(dbManager.getString(resultSet, 6));
			prpTmainDto.setApproverCode(dbManager.getString(resultSet, 7));
			prpTmainDto.setBasePerformanceRate(dbManager.getDouble(resultSet, 8));
			prpTmainDto.setBusinessFlag(dbManager.getString(resultSet, 9));
			prpTmainDto.setClassCode(dbManager.getString(resultSet, 10));
			prpTmainDto.setCoinsFlag(dbManager.getString(resultSet, 11));
			prpTmainDto.setComCode(dbManager.getString(resultSet, 12));
			prpTmainDto.setCurrency(dbManager.getString(resultSet, 13));
			prpTmainDto.setDisRate(dbManager.getDouble(resultSet, 14));
			prpTmainDto.setDisRate1(dbManager.getDouble(resultSet, 15));
			prpTmainDto.setEndDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 16));
			prpTmainDto.setInputDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 17));
			prpTmainDto.setInsuredCode(dbManager.getString(resultSet, 18));
			prpTmainDto.setInsuredName(dbManager.getString(resultSet, 19));
			prpTmainDto.setLimitAmount(dbManager.getDouble(resultSet, 20));
			prpTmainDto.setOthFlag(dbManager.getString(resultSet, 21));
			prpTmainDto.setPolicyNo(dbManager.getString(resultSet, 22));
			prpTmainDto.setPolicyType(dbManager.getString(resultSet, 23));
			prpTmainDto.setRiskCode(dbManager.getString(resultSet, 24));
			prpTmainDto.setShareHolderFlag(dbManager.getString(resultSet, 25));
			prpTmainDto.setStartHour(dbManager.getInt(resultSet, 26));
			prpTmainDto.setSumAmount(dbManager.getDouble(resultSet, 27));
			prpTmainDto.setSumPremium(dbManager.getDouble(resultSet, 28));
			prpTmainDto.setUnderWriteCode(dbManager.getString(resultSet, 29));
			prpTmainDto.setUnderWriteEndDate(dbManager.getDateTime(resultSet, DateTime.YEAR_TO_SECOND, 30));
			prpTmainDto.setUnderWriteName(dbManager.getString(resultSet, 31));
			prpTmainDto.setInsuredAddress(dbManager.getString(resultSet, 32));
			prpTmainDto.setAgentCode(dbManager.getString(resultSet, 33));
			prpTmainDto.setArticleType(dbManager.getString(resultSet, 34));
			prpTmainDto.setAutonomyAdjustValue(dbManager.getDouble(resultSet, 35));
			prpTmainDto.setBusinessNature(dbManager.getString(resultSet, 36));
			prpTmainDto.setBusinessType(dbManager.getString(resultSet, 37));
			prpTmainDto.setBusinessType1(dbManager.getString(resultSet, 38));
			prpTmainDto.setChannelAdjustValue(dbManager.getDouble(resultSet, 39));
			prpTmainDto.setContractNo(dbManager.getString(resultSet, 40));
			prpTmainDto.setEndHour(dbManager.getInt(resultSet, 41));
			prpTmainDto.setGroupNo(dbManager.getString(resultSet, 42));
			prpTmainDto.setHandler1Code(dbManager.getString(resultSet, 43));
			prpTmainDto.setHandlerCode(dbManager.getString(resultSet, 44));
			prpTmainDto.setHopeDiscount(dbManager.getDouble(resultSet, 45));
			prpTmainDto.setIsSeeFeeFlag(dbManager.getString(resultSet, 46));
			prpTmainDto.setMakeCom(dbManager.getString(resultSet, 47));
			prpTmainDto.setRemark(dbManager.getString(resultSet, 48));
			prpTmainDto.setSumNoTaxPremium(dbManager.getDouble(resultSet, 49));
			prpTmainDto.setSumQuantity(dbManager.getDouble(resultSet, 50));
			prpTmainDto.setSumTaxFee(dbManager.getDouble(resultSet, 51));
			prpTmainDto.setOperatorCode(dbManager.getString(resultSet, 52));
			prpTmainDto.setStatQuantity(dbManager.getDouble(resultSet, 53));
			prpTmainDto.setPrintNo(dbManager.getString(resultSet, 54));
			prpTmainDto.setVisaCode(dbManager.getString(resultSet, 55));
			// Rows are added in the order the result set returns them; the statement has no ORDER
			// BY of its own.
			collection.add(prpTmainDto);
		}
		// Closed after the loop on either exit: when the page fills or when the rows run out.
		resultSet.close();
		return collection;
	}

	/**
	 * Zero paging values disable both the offset and the row limit.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}
}
