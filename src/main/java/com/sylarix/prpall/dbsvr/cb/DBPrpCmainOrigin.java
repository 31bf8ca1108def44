/*
 * Maps rows of PrpCmainOrigin, keyed by policyNo, between the database and the schema fields this
 * object inherits. On writes, insert and update read the fields through their getters and bind
 * them by position into a prepared statement. On reads, findByConditions builds the Select text
 * and findBySql turns each result row into a fresh PrpCmainOriginSchema. getInfo joins the two
 * sides: it runs a key query and copies the first result into this object with setSchema. Each
 * method prepares, runs and closes one statement on the DbPool it is handed before returning
 * normally.
 */
package com.sylarix.prpall.dbsvr.cb;

import com.sylarix.prpall.schema.PrpCmainOriginSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpCmainOrigin in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpCmainOrigin extends PrpCmainOriginSchema {
	private static final long serialVersionUID = 1L;

	/**
	 * Leaves every field at the schema's defaults, so fill it with setters, setSchema or getInfo
	 * before calling insert or update.
	 */
	public DBPrpCmainOrigin() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(PrpCmainOriginSchema schema) {
		// Copies field by field through the getters and setters, in the same column order as the
		// SQL below. A column added to the table needs a line here as well as in insert, update
		// and findBySql, or it keeps its old value when a row is loaded.
		setPolicyNo(schema.getPolicyNo());
		setValidCountDate(schema.getValidCountDate());
		setClassCode(schema.getClassCode());
		setRiskCode(schema.getRiskCode());
		setStartDate(schema.getStartDate());
		setSumAmount(schema.getSumAmount());
		setSumPremium(schema.getSumPremium());
		setUnderWriteEndDate(schema.getUnderWriteEndDate());
		setAgentCode(schema.getAgentCode());
		setArticleType(schema.getArticleType());
		setAutonomyAdjustValue(schema.getAutonomyAdjustValue());
		setBasePerformanceRate(schema.getBasePerformanceRate());
		setBusinessNature(schema.getBusinessNature());
		setBusinessType(schema.getBusinessType());
		setBusinessType1(schema.getBusinessType1());
		setChannelAdjustValue(schema.getChannelAdjustValue());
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
		setStartHour(schema.getStartHour());
		setSumNoTaxPremium(schema.getSumNoTaxPremium());
		setSumQuantity(schema.getSumQuantity());
		setSumTaxFee(schema.getSumTaxFee());
		setStatQuantity(schema.getStatQuantity());
		setCoinsFlag(schema.getCoinsFlag());
		setShareHolderFlag(schema.getShareHolderFlag());
		setBusinessFlag(schema.getBusinessFlag());
		setOthFlag(schema.getOthFlag());
		setUnderWriteFlag(schema.getUnderWriteFlag());
		setUnderWriteCode(schema.getUnderWriteCode());
		setUnderWriteName(schema.getUnderWriteName());
		setApproverCode(schema.getApproverCode());
		setPrintNo(schema.getPrintNo());
		setVisaCode(schema.getVisaCode());
		setGroupNo(schema.getGroupNo());
		setProposalNo(schema.getProposalNo());
		setEndorseTimes(schema.getEndorseTimes());
		setLimitamount(schema.getLimitamount());
	}

	/**
	 * Adds this object as a new row, binding all 56 columns by position. The n-th ? of the Values
	 * list takes the n-th column of the Into list, so adding or moving a column means renumbering
	 * every later set call.
	 */
	public void insert(DbPool dbpool) throws Exception {
		dbpool.prepareStatement("Insert Into PrpCmainOrigin (policyNo, validCountDate, classCode, riskCode, startDate, sumAmount, sumPremium, underWriteEndDate, agentCode, articleType, autonomyAdjustValue, basePerformanceRate, businessNature, businessType, businessType1, channelAdjustValue, comCode, contractNo, currency, disRate, disRate1, endDate, endHour, handler1Code, handlerCode, hopeDiscount, inputDate, insuredCode, insuredName, insuredAddress, appliCode, appliName, isSeeFeeFlag, makeCom, operatorCode, policyType, remark, startHour, sumNoTaxPremium, sumQuantity, sumTaxFee, statQuantity, coinsFlag, shareHolderFlag, businessFlag, othFlag, underWriteFlag, underWriteCode, underWriteName, approverCode, printNo, visaCode, groupNo, proposalNo, endorseTimes, limitamount) Values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		dbpool.setString(1, getPolicyNo());
		dbpool.setDateTime(2, getValidCountDate());
		dbpool.setString(3, getClassCode());
		dbpool.setString(4, getRiskCode());
		dbpool.setDateTime(5, getStartDate());
		// Money, rate and quantity fields are held as text and go through ChgData.chgStrZero, then
		// Double.parseDouble. A text that is still not a number after that, such as "1,000", makes
		// parseDouble throw NumberFormatException before the statement is executed.
		dbpool.setDouble(6, Double.parseDouble(ChgData.chgStrZero(getSumAmount())));
		dbpool.setDouble(7, Double.parseDouble(ChgData.chgStrZero(getSumPremium())));
		dbpool.setDateTime(8, getUnderWriteEndDate());
		dbpool.setString(9, getAgentCode());
		dbpool.setString(10, getArticleType());
		dbpool.setDouble(11, Double.parseDouble(ChgData.chgStrZero(getAutonomyAdjustValue())));
		dbpool.setDouble(12, Double.parseDouble(ChgData.chgStrZero(getBasePerformanceRate())));
		dbpool.setString(13, getBusinessNature());
		dbpool.setString(14, getBusinessType());
		dbpool.setString(15, getBusinessType1());
		dbpool.setDouble(16, Double.parseDouble(ChgData.chgStrZero(getChannelAdjustValue())));
		dbpool.setString(17, getComCode());
		dbpool.setString(18, getContractNo());
		dbpool.setString(19, getCurrency());
		dbpool.setDouble(20, Double.parseDouble(ChgData.chgStrZero(getDisRate())));
		dbpool.setDouble(21, Double.parseDouble(ChgData.chgStrZero(getDisRate1())));
		dbpool.setDateTime(22, getEndDate());
		// Hour and count fields use Integer.parseInt, which accepts only whole numbers: "8" binds
		// 8, while "8.0" throws NumberFormatException.
		dbpool.setInt(23, Integer.parseInt(ChgData.chgStrZero(getEndHour())));
		dbpool.setString(24, getHandler1Code());
		dbpool.setString(25, getHandlerCode());
		dbpool.setDouble(26, Double.parseDouble(ChgData.chgStrZero(getHopeDiscount())));
		dbpool.setDateTime(27, getInputDate());
		dbpool.setString(28, getInsuredCode());
		dbpool.setString(29, getInsuredName());
		dbpool.setString(30, getInsuredAddress());
		dbpool.setString(31, getAppliCode());
		dbpool.setString(32, getAppliName());
		dbpool.setString(33, getIsSeeFeeFlag());
		dbpool.setString(34, getMakeCom());
		dbpool.setString(35, getOperatorCode());
		dbpool.setString(36, getPolicyType());
		dbpool.setString(37, getRemark());
		dbpool.setInt(38, Integer.parseInt(ChgData.chgStrZero(getStartHour())));
		dbpool.setDouble(39, Double.parseDouble(ChgData.chgStrZero(getSumNoTaxPremium())));
		dbpool.setDouble(40, Double.parseDouble(ChgData.chgStrZero(getSumQuantity())));
		dbpool.setDouble(41, Double.parseDouble(ChgData.chgStrZero(getSumTaxFee())));
		dbpool.setDouble(42, Double.parseDouble(ChgData.chgStrZero(getStatQuantity())));
		dbpool.setString(43, getCoinsFlag());
		dbpool.setString(44, getShareHolderFlag());
		dbpool.setString(45, getBusinessFlag());
		dbpool.setString(46, getOthFlag());
		dbpool.setString(47, getUnderWriteFlag());
		dbpool.setString(48, getUnderWriteCode());
		dbpool.setString(49, getUnderWriteName());
		dbpool.setString(50, getApproverCode());
		dbpool.setString(51, getPrintNo());
		dbpool.setString(52, getVisaCode());
		dbpool.setString(53, getGroupNo());
		dbpool.setString(54, getProposalNo());
		dbpool.setInt(55, Integer.parseInt(ChgData.chgStrZero(getEndorseTimes())));
		dbpool.setDouble(56, Double.parseDouble(ChgData.chgStrZero(getLimitamount())));
		// The row count the execute returns is not read here.
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** Writes this row over the stored row of the same key. */
	public void update(DbPool dbpool) throws Exception {
		// policyNo is left out of the Set list and bound last as the Where key. Every other column
		// therefore sits one position lower than in insert: sumAmount is 6 there and 5 here. The
		// key itself cannot be changed through this method.
		dbpool.prepareStatement("Update PrpCmainOrigin Set validCountDate = ?, classCode = ?, riskCode = ?, startDate = ?, sumAmount = ?, sumPremium = ?, underWriteEndDate = ?, agentCode = ?, articleType = ?, autonomyAdjustValue = ?, basePerformanceRate = ?, businessNature = ?, businessType = ?, businessType1 = ?, channelAdjustValue = ?, comCode = ?, contractNo = ?, currency = ?, disRate = ?, disRate1 = ?, endDate = ?, endHour = ?, handler1Code = ?, handlerCode = ?, hopeDiscount = ?, inputDate = ?, insuredCode = ?, insuredName = ?, insuredAddress = ?, appliCode = ?, appliName = ?, isSeeFeeFlag = ?, makeCom = ?, operatorCode = ?, policyType = ?, remark = ?, startHour = ?, sumNoTaxPremium = ?, sumQuantity = ?, sumTaxFee = ?, statQuantity = ?, coinsFlag = ?, shareHolderFlag = ?, businessFlag = ?, othFlag = ?, underWriteFlag = ?, underWriteCode = ?, underWriteName = ?, approverCode = ?, printNo = ?, visaCode = ?, groupNo = ?, proposalNo = ?, endorseTimes = ?, limitamount = ? Where policyNo = ?");
		dbpool.setDateTime(1, getValidCountDate());
		dbpool.setString(2, getClassCode());
		dbpool.setString(3, getRiskCode());
		dbpool.setDateTime(4, getStartDate());
		dbpool.setDouble(5, Double.parseDouble(ChgData.chgStrZero(getSumAmount())));
		dbpool.setDouble(6, Double.parseDouble(ChgData.chgStrZero(getSumPremium())));
		dbpool.setDateTime(7, getUnderWriteEndDate());
		dbpool.setString(8, getAgentCode());
		dbpool.setString(9, getArticleType());
		dbpool.setDouble(10, Double.parseDouble(ChgData.chgStrZero(getAutonomyAdjustValue())));
		dbpool.setDouble(11, Double.parseDouble(ChgData.chgStrZero(getBasePerformanceRate())));
		dbpool.setString(12, getBusinessNature());
		dbpool.setString(13, getBusinessType());
		dbpool.setString(14, getBusinessType1());
		dbpool.setDouble(15, Double.parseDouble(ChgData.chgStrZero(getChannelAdjustValue())));
		dbpool.setString(16, getComCode());
		dbpool.setString(17, getContractNo());
		dbpool.setString(18, getCurrency());
		dbpool.setDouble(19, Double.parseDouble(ChgData.chgStrZero(getDisRate())));
		dbpool.setDouble(20, Double.parseDouble(ChgData.chgStrZero(getDisRate1())));
		dbpool.setDateTime(21, getEndDate());
		// endHour, startHour and endorseTimes keep the Integer.parseInt rule from insert, so they
		// must hold whole-number text here too.
		dbpool.setInt(22, Integer.parseInt(ChgData.chgStrZero(getEndHour())));
		dbpool.setString(23, getHandler1Code());
		dbpool.setString(24, getHandlerCode());
		dbpool.setDouble(25, Double.parseDouble(ChgData.chgStrZero(getHopeDiscount())));
		dbpool.setDateTime(26, getInputDate());
		dbpool.setString(27, getInsuredCode());
		dbpool.setString(28, getInsuredName());
		dbpool.setString(29, getInsuredAddress());
		dbpool.setString(30, getAppliCode());
		dbpool.setString(31, getAppliName());
		dbpool.setString(32, getIsSeeFeeFlag());
		dbpool.setString(33, getMakeCom());
		dbpool.setString(34, getOperatorCode());
		dbpool.setString(35, getPolicyType());
		dbpool.setString(36, getRemark());
		dbpool.setInt(37, Integer.parseInt(ChgData.chgStrZero(getStartHour())));
		dbpool.setDouble(38, Double.parseDouble(ChgData.chgStrZero(getSumNoTaxPremium())));
		dbpool.setDouble(39, Double.parseDouble(ChgData.chgStrZero(getSumQuantity())));
		dbpool.setDouble(40, Double.parseDouble(ChgData.chgStrZero(getSumTaxFee())));
		dbpool.setDouble(41, Double.parseDouble(ChgData.chgStrZero(getStatQuantity())));
		dbpool.setString(42, getCoinsFlag());
		dbpool.setString(43, getShareHolderFlag());
		dbpool.setString(44, getBusinessFlag());
		dbpool.setString(45, getOthFlag());
		dbpool.setString(46, getUnderWriteFlag());
		dbpool.setString(47, getUnderWriteCode());
		dbpool.setString(48, getUnderWriteName());
		dbpool.setString(49, getApproverCode());
		dbpool.setString(50, getPrintNo());
		dbpool.setString(51, getVisaCode());
		dbpool.setString(52, getGroupNo());
		dbpool.setString(53, getProposalNo());
		dbpool.setInt(54, Integer.parseInt(ChgData.chgStrZero(getEndorseTimes())));
		dbpool.setDouble(55, Double.parseDouble(ChgData.chgStrZero(getLimitamount())));
		// Parameter 56 is the key. A policyNo with no stored row matches nothing, and because the
		// count is not checked, that case passes without any signal to the caller.
		dbpool.setString(56, getPolicyNo());
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** The rows that the WHERE part selects, each as a new PrpCmainOriginSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// An empty array binds nothing, so the condition text must then contain no ?. It must also
		// not be empty, since it is appended directly after Where.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// conditions goes into the statement text as written, and only the values are bound. The
		// Select names every column because findBySql reads each one back by name, not by
		// position.
		return findBySql(dbpool, "Select policyNo, validCountDate, classCode, riskCode, startDate, sumAmount, sumPremium, underWriteEndDate, agentCode, articleType, autonomyAdjustValue, basePerformanceRate, businessNature, businessType, businessType1, channelAdjustValue, comCode, contractNo, currency, disRate, disRate1, endDate, endHour, handler1Code, handlerCode, hopeDiscount, inputDate, insuredCode, insuredName, insuredAddress, appliCode, appliName, isSeeFeeFlag, makeCom, operatorCode, policyType, remark, startHour, sumNoTaxPremium, sumQuantity, sumTaxFee, statQuantity, coinsFlag, shareHolderFlag, businessFlag, othFlag, underWriteFlag, underWriteCode, underWriteName, approverCode, printNo, visaCode, groupNo, proposalNo, endorseTimes, limitamount From PrpCmainOrigin Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		// Binds each value as a string at positions 1, 2, ... in array order, so values.length
		// must equal the number of ? in the statement. For example, "policyNo = ? and riskCode =
		// ?" needs exactly two values, in that order.
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		// Each row becomes a new PrpCmainOriginSchema rather than filling this object, so a query
		// never changes the caller's fields. A query with no matches returns an empty Vector.
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			PrpCmainOriginSchema schema = new PrpCmainOriginSchema();
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			// Date columns are read as timestamps and rendered through DateTime at YEAR_TO_DAY
			// precision. All other columns, numeric ones included, are stored as the text
			// getString returns, passed through StringUtils.trimToEmpty.
			schema.setValidCountDate(new DateTime(resultSet.getTimestamp("validCountDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setClassCode(StringUtils.trimToEmpty(resultSet.getString("classCode")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			schema.setStartDate(new DateTime(resultSet.getTimestamp("startDate"), DateTime.YEAR_TO_DAY).toString());
			// sumAmount comes back as the driver's text form of the number, and insert or update
			// later parse that text again with Double.parseDouble.
			schema.setSumAmount(StringUtils.trimToEmpty(resultSet.getString("sumAmount")));
			schema.setSumPremium(StringUtils.trimToEmpty(resultSet.getString("sumPremium")));
			schema.setUnderWriteEndDate(new DateTime(resultSet.getTimestamp("underWriteEndDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setAgentCode(StringUtils.trimToEmpty(resultSet.getString("agentCode")));
			schema.setArticleType(StringUtils.trimToEmpty(resultSet.getString("articleType")));
			schema.setAutonomyAdjustValue(StringUtils.trimToEmpty(resultSet.getString("autonomyAdjustValue")));
			schema.setBasePerformanceRate(StringUtils.trimToEmpty(resultSet.getString("basePerformanceRate")));
			schema.setBusinessNature(StringUtils.trimToEmpty(resultSet.getString("businessNature")));
			schema.setBusinessType(StringUtils.trimToEmpty(resultSet.getString("businessType")));
			schema.setBusinessType1(StringUtils.trimToEmpty(resultSet.getString("businessType1")));
			schema.setChannelAdjustValue(StringUtils.trimToEmpty(resultSet.getString("channelAdjustValue")));
			schema.setComCode(StringUtils.trimToEmpty(resultSet.getString("comCode")));
			schema.setContractNo(StringUtils.trimToEmpty(resultSet.getString("contractNo")));
			schema.setCurrency(StringUtils.trimToEmpty(resultSet.getString("currency")));
			schema.setDisRate(StringUtils.trimToEmpty(resultSet.getString("disRate")));
			schema.setDisRate1(StringUtils.trimToEmpty(resultSet.getString("disRate1")));
			schema.setEndDate(new DateTime(resultSet.getTimestamp("endDate"), DateTime.YEAR_TO_DAY).toString());
			// endHour is kept as text as well. Because insert and update parse it with
			// Integer.parseInt, it must come back as a whole number such as "12" for a read
			// followed by a write to succeed.
			schema.setEndHour(StringUtils.trimToEmpty(resultSet.getString("endHour")));
			schema.setHandler1Code(StringUtils.trimToEmpty(resultSet.getString("handler1Code")));
			schema.setHandlerCode(StringUtils.trimToEmpty(resultSet.getString("handlerCode")));
			schema.setHopeDiscount(StringUtils.trimToEmpty(resultSet.getString("hopeDiscount")));
			schema.setInputDate(new DateTime(resultSet.getTimestamp("inputDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setInsuredCode(StringUtils.trimToEmpty(resultSet.getString("insuredCode")));
			schema.setInsuredName(StringUtils.trimToEmpty(resultSet.getString("insuredName")));
			schema.setInsuredAddress(StringUtils.trimToEmpty(resultSet.getString("insuredAddress")));
			schema.setAppliCode(StringUtils.trimToEmpty(resultSet.getString("appliCode")));
			schema.setAppliName(StringUtils.trimToEmpty(resultSet.getString("appliName")));
			schema.setIsSeeFeeFlag(StringUtils.trimToEmpty(resultSet.getString("isSeeFeeFlag")));
			schema.setMakeCom(StringUtils.trimToEmpty(resultSet.getString("makeCom")));
			schema.setOperatorCode(StringUtils.trimToEmpty(resultSet.getString("operatorCode")));
			schema.setPolicyType(StringUtils.trimToEmpty(resultSet.getString("policyType")));
			schema.setRemark(StringUtils.trimToEmpty(resultSet.getString("remark")));
			schema.setStartHour(StringUtils.trimToEmpty(resultSet.getString("startHour")));
			schema.setSumNoTaxPremium(StringUtils.trimToEmpty(resultSet.getString("sumNoTaxPremium")));
			schema.setSumQuantity(StringUtils.trimToEmpty(resultSet.getString("sumQuantity")));
			schema.setSumTaxFee(StringUtils.trimToEmpty(resultSet.getString("sumTaxFee")));
			schema.setStatQuantity(StringUtils.trimToEmpty(resultSet.getString("statQuantity")));
			schema.setCoinsFlag(StringUtils.trimToEmpty(resultSet.getString("coinsFlag")));
			schema.setShareHolderFlag(StringUtils.trimToEmpty(resultSet.getString("shareHolderFlag")));
			schema.setBusinessFlag(StringUtils.trimToEmpty(resultSet.getString("businessFlag")));
			schema.setOthFlag(StringUtils.trimToEmpty(resultSet.getString("othFlag")));
			schema.setUnderWriteFlag(StringUtils.trimToEmpty(resultSet.getString("underWriteFlag")));
			schema.setUnderWriteCode(StringUtils.trimToEmpty(resultSet.getString("underWriteCode")));
			schema.setUnderWriteName(StringUtils.trimToEmpty(resultSet.getString("underWriteName")));
			schema.setApproverCode(StringUtils.trimToEmpty(resultSet.getString("approverCode")));
			schema.setPrintNo(StringUtils.trimToEmpty(resultSet.getString("printNo")));
			schema.setVisaCode(StringUtils.trimToEmpty(resultSet.getString("visaCode")));
			schema.setGroupNo(StringUtils.trimToEmpty(resultSet.getString("groupNo")));
			schema.setProposalNo(StringUtils.trimToEmpty(resultSet.getString("proposalNo")));
			schema.setEndorseTimes(StringUtils.trimToEmpty(resultSet.getString("endorseTimes")));
			schema.setLimitamount(StringUtils.trimToEmpty(resultSet.getString("limitamount")));
			rows.add(schema);
		}
		// The result set is closed first, then the statement that produced it.
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}

	/**
	 * Reads the row of the given key into this object; returns 0 when it is found and 100
	 * when it is not (the row then stays as it was).
	 */
	public int getInfo(DbPool dbpool, String policyNo) throws Exception {
		// Goes through the same Select path as findByConditions, so the loaded row carries the
		// same trimmed text and formatted dates. The key is bound as the single value, not written
		// into the text.
		Vector rows = findByConditions(dbpool, "policyNo = ?", new String[] { policyNo });
		// Returns 100 for no match and leaves the fields untouched, so a caller that ignores the
		// code still holds whatever values it had before.
		if (rows.size() == 0) {
			return 100;
		}
		// Only element 0 is copied. If the condition matched more than one row, the rest are
		// dropped.
		setSchema((PrpCmainOriginSchema) rows.get(0));
		return 0;
	}

	/** Deletes the rows that the WHERE part selects, each ? of it standing for the next of the given values. */
	public void delete(DbPool dbpool, String conditions, String[] values) throws Exception {
		// conditions follows Where directly, so an empty string produces a statement with nothing
		// after Where, which the database rejects rather than treating as a delete of all rows.
		// The number of rows removed is not returned.
		dbpool.prepareStatement("Delete From PrpCmainOrigin Where " + conditions);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
