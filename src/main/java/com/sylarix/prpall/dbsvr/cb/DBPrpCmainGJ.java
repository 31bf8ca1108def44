/*
 * Writes and deletes rows of the PrpCmainGJ table, the 57-column row being this object's own
 * inherited fields. setSchema copies another row's values in, insert sends them all in one
 * parameterised Insert, and delete removes rows matched by a caller-written WHERE clause whose ?
 * marks are bound from a string array. Each method prepares, binds, executes and closes its
 * statement on the DbPool passed in. Fields are held as strings and turned into int, double or
 * date parameters only at bind time inside insert.
 */
package com.sylarix.prpall.dbsvr.cb;

import com.sylarix.prpall.schema.PrpCmainGJSchema;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;

/**
 * Reads and writes the table PrpCmainGJ in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpCmainGJ extends PrpCmainGJSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpCmainGJ() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(PrpCmainGJSchema schema) {
		// The copy follows the Insert column order, so comparing the two lists shows at once
		// whether a column has been left out of either.
		setPolicyNo(schema.getPolicyNo());
		setEndorseNo(schema.getEndorseNo());
		setAgentCode(schema.getAgentCode());
		setArticleType(schema.getArticleType());
		setAutonomyAdjustValue(schema.getAutonomyAdjustValue());
		setBasePerformanceRate(schema.getBasePerformanceRate());
		setBusinessNature(schema.getBusinessNature());
		setBusinessType(schema.getBusinessType());
		setBusinessType1(schema.getBusinessType1());
		setChannelAdjustValue(schema.getChannelAdjustValue());
		setClassCode(schema.getClassCode());
		setComCode(schema.getComCode());
		setContractNo(schema.getContractNo());
		setCurrency(schema.getCurrency());
		setDisRate(schema.getDisRate());
		setDisRate1(schema.getDisRate1());
		setEndDate(schema.getEndDate());
		setEndHour(schema.getEndHour());
		setHandler1Code(schema.getHandler1Code());
		setHandlerCode(schema.getHandlerCode());
		setHopeDiscount(schema.getHopeDiscount());
		setInputDate(schema.getInputDate());
		setInsuredCode(schema.getInsuredCode());
		setInsuredName(schema.getInsuredName());
		setInsuredAddress(schema.getInsuredAddress());
		setAppliCode(schema.getAppliCode());
		setAppliName(schema.getAppliName());
		setIsSeeFeeFlag(schema.getIsSeeFeeFlag());
		setMakeCom(schema.getMakeCom());
		setOperatorCode(schema.getOperatorCode());
		setPolicyType(schema.getPolicyType());
		setRemark(schema.getRemark());
		setRiskCode(schema.getRiskCode());
		setStartDate(schema.getStartDate());
		setStartHour(schema.getStartHour());
		setSumAmount(schema.getSumAmount());
		setSumNoTaxPremium(schema.getSumNoTaxPremium());
		setSumPremium(schema.getSumPremium());
		setSumQuantity(schema.getSumQuantity());
		setSumTaxFee(schema.getSumTaxFee());
		setStatQuantity(schema.getStatQuantity());
		setLimitAmount(schema.getLimitAmount());
		setCoinsFlag(schema.getCoinsFlag());
		setShareHolderFlag(schema.getShareHolderFlag());
		setBusinessFlag(schema.getBusinessFlag());
		setOthFlag(schema.getOthFlag());
		setUnderWriteFlag(schema.getUnderWriteFlag());
		setUnderWriteCode(schema.getUnderWriteCode());
		setUnderWriteName(schema.getUnderWriteName());
		setUnderWriteEndDate(schema.getUnderWriteEndDate());
		setApproverCode(schema.getApproverCode());
		setValidCountDate(schema.getValidCountDate());
		setPrintNo(schema.getPrintNo());
		setVisaCode(schema.getVisaCode());
		setGroupNo(schema.getGroupNo());
		setProposalNo(schema.getProposalNo());
		setEndorseTimes(schema.getEndorseTimes());
	}

	public void insert(DbPool dbpool) throws Exception {
		// There are 57 columns and 57 ? marks; the calls below bind by position, so adding a
		// column here shifts every later index by one and its setter call must be placed at the
		// matching index.
		dbpool.prepareStatement("Insert Into PrpCmainGJ (policyNo, endorseNo, agentCode, articleType, autonomyAdjustValue, basePerformanceRate, businessNature, businessType, businessType1, channelAdjustValue, classCode, comCode, contractNo, currency, disRate, disRate1, endDate, endHour, handler1Code, handlerCode, hopeDiscount, inputDate, insuredCode, insuredName, insuredAddress, appliCode, appliName, isSeeFeeFlag, makeCom, operatorCode, policyType, remark, riskCode, startDate, startHour, sumAmount, sumNoTaxPremium, sumPremium, sumQuantity, sumTaxFee, statQuantity, limitAmount, coinsFlag, shareHolderFlag, businessFlag, othFlag, underWriteFlag, underWriteCode, underWriteName, underWriteEndDate, approverCode, validCountDate, printNo, visaCode, groupNo, proposalNo, endorseTimes) Values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		dbpool.setString(1, getPolicyNo());
		dbpool.setString(2, getEndorseNo());
		dbpool.setString(3, getAgentCode());
		dbpool.setString(4, getArticleType());
		// Rates, adjustments, discounts, amounts, premiums and quantities are bound as doubles:
		// the string goes through ChgData.chgStrZero and then Double.parseDouble, so "1200.50"
		// binds as 1200.5, while text that still cannot be parsed throws NumberFormatException
		// before the Insert runs.
		dbpool.setDouble(5, Double.parseDouble(ChgData.chgStrZero(getAutonomyAdjustValue())));
		dbpool.setDouble(6, Double.parseDouble(ChgData.chgStrZero(getBasePerformanceRate())));
		dbpool.setString(7, getBusinessNature());
		dbpool.setString(8, getBusinessType());
		dbpool.setString(9, getBusinessType1());
		dbpool.setDouble(10, Double.parseDouble(ChgData.chgStrZero(getChannelAdjustValue())));
		dbpool.setString(11, getClassCode());
		dbpool.setString(12, getComCode());
		dbpool.setString(13, getContractNo());
		dbpool.setString(14, getCurrency());
		dbpool.setDouble(15, Double.parseDouble(ChgData.chgStrZero(getDisRate())));
		dbpool.setDouble(16, Double.parseDouble(ChgData.chgStrZero(getDisRate1())));
		// Date columns (17, 22, 34, 50 and 52) hand the stored string straight to setDateTime,
		// without the chgStrZero step that the numeric columns get.
		dbpool.setDateTime(17, getEndDate());
		// Hours (18 and 35) and endorseTimes (57) are bound as ints through Integer.parseInt, so a
		// fractional string such as "8.0" reaching it throws NumberFormatException, although the
		// double columns would accept it.
		dbpool.setInt(18, Integer.parseInt(ChgData.chgStrZero(getEndHour())));
		dbpool.setString(19, getHandler1Code());
		dbpool.setString(20, getHandlerCode());
		dbpool.setDouble(21, Double.parseDouble(ChgData.chgStrZero(getHopeDiscount())));
		dbpool.setDateTime(22, getInputDate());
		dbpool.setString(23, getInsuredCode());
		dbpool.setString(24, getInsuredName());
		dbpool.setString(25, getInsuredAddress());
		dbpool.setString(26, getAppliCode());
		dbpool.setString(27, getAppliName());
		dbpool.setString(28, getIsSeeFeeFlag());
		dbpool.setString(29, getMakeCom());
		dbpool.setString(30, getOperatorCode());
		dbpool.setString(31, getPolicyType());
		dbpool.setString(32, getRemark());
		dbpool.setString(33, getRiskCode());
		dbpool.setDateTime(34, getStartDate());
		dbpool.setInt(35, Integer.parseInt(ChgData.chgStrZero(getStartHour())));
		dbpool.setDouble(36, Double.parseDouble(ChgData.chgStrZero(getSumAmount())));
		dbpool.setDouble(37, Double.parseDouble(ChgData.chgStrZero(getSumNoTaxPremium())));
		dbpool.setDouble(38, Double.parseDouble(ChgData.chgStrZero(getSumPremium())));
		dbpool.setDouble(39, Double.parseDouble(ChgData.chgStrZero(getSumQuantity())));
		dbpool.setDouble(40, Double.parseDouble(ChgData.chgStrZero(getSumTaxFee())));
		dbpool.setDouble(41, Double.parseDouble(ChgData.chgStrZero(getStatQuantity())));
		dbpool.setDouble(42, Double.parseDouble(ChgData.chgStrZero(getLimitAmount())));
		dbpool.setString(43, getCoinsFlag());
		dbpool.setString(44, getShareHolderFlag());
		dbpool.setString(45, getBusinessFlag());
		dbpool.setString(46, getOthFlag());
		dbpool.setString(47, getUnderWriteFlag());
		dbpool.setString(48, getUnderWriteCode());
		dbpool.setString(49, getUnderWriteName());
		dbpool.setDateTime(50, getUnderWriteEndDate());
		dbpool.setString(51, getApproverCode());
		dbpool.setDateTime(52, getValidCountDate());
		dbpool.setString(53, getPrintNo());
		dbpool.setString(54, getVisaCode());
		dbpool.setString(55, getGroupNo());
		dbpool.setString(56, getProposalNo());
		// This last index has to equal the count of ? marks in the statement prepared above.
		dbpool.setInt(57, Integer.parseInt(ChgData.chgStrZero(getEndorseTimes())));
		// Nothing reaches the table before this call, so a parse failure in any of the bindings
		// above leaves the table unchanged.
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** Deletes the rows that the WHERE part selects, each ? of it standing for the next of the given values. */
	public void delete(DbPool dbpool, String conditions, String[] values) throws Exception {
		// The WHERE text is appended after Where unchanged; "policyNo = ? and endorseNo = ?" with
		// values {"P1", "E1"} binds "P1" to index 1 and "E1" to index 2 and deletes the rows of
		// that policy and endorsement.
		dbpool.prepareStatement("Delete From PrpCmainGJ Where " + conditions);
		for (int i = 0; i < values.length; i++) {
			// Indexes are 1-based, hence i + 1; an empty array binds nothing, so the conditions
			// must then hold no ? marks.
			dbpool.setString(i + 1, values[i]);
		}
		dbpool.executePreparedUpdate();
		// The method returns nothing, so the number of rows removed is not reported to the caller.
		dbpool.closePreparedStatement();
	}
}
