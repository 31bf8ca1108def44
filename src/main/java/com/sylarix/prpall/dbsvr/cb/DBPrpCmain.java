/*
 * Maps the fifty-eight columns of PrpCmain between the database and this schema object through a
 * DbPool the caller passes in; update and getInfo find a row by policyNo. insert adds this object
 * as a new row, and update rewrites every other column of the row with the same policyNo.
 * findByConditions and findBySql read matching rows into new PrpCmainSchema objects, and getInfo
 * uses them to load one row into this object through setSchema. delete removes the rows a WHERE
 * text selects. Each statement method prepares, binds from index 1, executes and closes one
 * statement on the given pool.
 */
package com.sylarix.prpall.dbsvr.cb;

import com.sylarix.prpall.schema.PrpCmainSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpCmain in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpCmain extends PrpCmainSchema {
	private static final long serialVersionUID = 1L;

	/**
	 * No setup happens here. getInfo, setSchema or the inherited setters fill the fields before
	 * insert or update reads them.
	 */
	public DBPrpCmain() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(PrpCmainSchema schema) {
		// getInfo relies on this copy to load a found row into this object. Every field is
		// overwritten, so nothing of the previous row survives. A null schema throws
		// NullPointerException at the first getter, before anything changes.
		setPolicyNo(schema.getPolicyNo());
		setValidCountDate(schema.getValidCountDate());
		setAppliName(schema.getAppliName());
		setApproverCode(schema.getApproverCode());
		setBusinessFlag(schema.getBusinessFlag());
		setClassCode(schema.getClassCode());
		setCoinsFlag(schema.getCoinsFlag());
		setComCode(schema.getComCode());
		setCurrency(schema.getCurrency());
		setDisRate(schema.getDisRate());
		setDisRate1(schema.getDisRate1());
		setEndDate(schema.getEndDate());
		setInputDate(schema.getInputDate());
		setInsuredAddress(schema.getInsuredAddress());
		setInsuredCode(schema.getInsuredCode());
		setInsuredName(schema.getInsuredName());
		setOperatorCode(schema.getOperatorCode());
		setOthFlag(schema.getOthFlag());
		setPolicyType(schema.getPolicyType());
		setPrintNo(schema.getPrintNo());
		setProposalNo(schema.getProposalNo());
		setRichFlyCode(schema.getRichFlyCode());
		setRiskCode(schema.getRiskCode());
		setShareHolderFlag(schema.getShareHolderFlag());
		setStartDate(schema.getStartDate());
		setSumAmount(schema.getSumAmount());
		setSumPremium(schema.getSumPremium());
		setUnderWriteCode(schema.getUnderWriteCode());
		setUnderWriteEndDate(schema.getUnderWriteEndDate());
		setUnderWriteFlag(schema.getUnderWriteFlag());
		setUnderWriteName(schema.getUnderWriteName());
		setVisaCode(schema.getVisaCode());
		setBusinessType1(schema.getBusinessType1());
		setEndorType(schema.getEndorType());
		setEndorseTimes(schema.getEndorseTimes());
		setIsSeeFeeFlag(schema.getIsSeeFeeFlag());
		setStatQuantity(schema.getStatQuantity());
		setAgentCode(schema.getAgentCode());
		setArticleType(schema.getArticleType());
		setAutonomyAdjustValue(schema.getAutonomyAdjustValue());
		setBasePerformanceRate(schema.getBasePerformanceRate());
		setBusinessNature(schema.getBusinessNature());
		setBusinessType(schema.getBusinessType());
		setChannelAdjustValue(schema.getChannelAdjustValue());
		setContractNo(schema.getContractNo());
		setEndHour(schema.getEndHour());
		setHandler1Code(schema.getHandler1Code());
		setHandlerCode(schema.getHandlerCode());
		setHopeDiscount(schema.getHopeDiscount());
		setAppliCode(schema.getAppliCode());
		setMakeCom(schema.getMakeCom());
		setRemark(schema.getRemark());
		setStartHour(schema.getStartHour());
		setSumNoTaxPremium(schema.getSumNoTaxPremium());
		setSumQuantity(schema.getSumQuantity());
		setSumTaxFee(schema.getSumTaxFee());
		setLimitAmount(schema.getLimitAmount());
		setGroupNo(schema.getGroupNo());
	}

	public void insert(DbPool dbpool) throws Exception {
		// Placeholder n matches column n of this list and binding n below, from policyNo at 1 to
		// groupNo at 58. update binds the same fields shifted down by one, because policyNo moves
		// to the end as its WHERE value.
		dbpool.prepareStatement("Insert Into PrpCmain (policyNo, validCountDate, appliName, approverCode, businessFlag, classCode, coinsFlag, comCode, currency, disRate, disRate1, endDate, inputDate, insuredAddress, insuredCode, insuredName, operatorCode, othFlag, policyType, printNo, proposalNo, richFlyCode, riskCode, shareHolderFlag, startDate, sumAmount, sumPremium, underWriteCode, underWriteEndDate, underWriteFlag, underWriteName, visaCode, businessType1, endorType, endorseTimes, isSeeFeeFlag, statQuantity, agentCode, articleType, autonomyAdjustValue, basePerformanceRate, businessNature, businessType, channelAdjustValue, contractNo, endHour, handler1Code, handlerCode, hopeDiscount, appliCode, makeCom, remark, startHour, sumNoTaxPremium, sumQuantity, sumTaxFee, limitAmount, groupNo) Values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		dbpool.setString(1, getPolicyNo());
		// The date columns (validCountDate, endDate, inputDate, startDate, underWriteEndDate) are
		// given to DbPool.setDateTime as the schema's strings, and the pool converts them.
		dbpool.setDateTime(2, getValidCountDate());
		dbpool.setString(3, getAppliName());
		dbpool.setString(4, getApproverCode());
		dbpool.setString(5, getBusinessFlag());
		dbpool.setString(6, getClassCode());
		dbpool.setString(7, getCoinsFlag());
		dbpool.setString(8, getComCode());
		dbpool.setString(9, getCurrency());
		// Decimal columns such as disRate and sumPremium go through ChgData.chgStrZero and
		// Double.parseDouble. Text that still fails to parse throws NumberFormatException before
		// executePreparedUpdate, so no row is written.
		dbpool.setDouble(10, Double.parseDouble(ChgData.chgStrZero(getDisRate())));
		dbpool.setDouble(11, Double.parseDouble(ChgData.chgStrZero(getDisRate1())));
		dbpool.setDateTime(12, getEndDate());
		dbpool.setDateTime(13, getInputDate());
		dbpool.setString(14, getInsuredAddress());
		dbpool.setString(15, getInsuredCode());
		dbpool.setString(16, getInsuredName());
		dbpool.setString(17, getOperatorCode());
		dbpool.setString(18, getOthFlag());
		dbpool.setString(19, getPolicyType());
		dbpool.setString(20, getPrintNo());
		dbpool.setString(21, getProposalNo());
		dbpool.setString(22, getRichFlyCode());
		dbpool.setString(23, getRiskCode());
		dbpool.setString(24, getShareHolderFlag());
		dbpool.setDateTime(25, getStartDate());
		dbpool.setDouble(26, Double.parseDouble(ChgData.chgStrZero(getSumAmount())));
		dbpool.setDouble(27, Double.parseDouble(ChgData.chgStrZero(getSumPremium())));
		dbpool.setString(28, getUnderWriteCode());
		dbpool.setDateTime(29, getUnderWriteEndDate());
		dbpool.setString(30, getUnderWriteFlag());
		dbpool.setString(31, getUnderWriteName());
		dbpool.setString(32, getVisaCode());
		dbpool.setString(33, getBusinessType1());
		dbpool.setString(34, getEndorType());
		// endorseTimes, endHour and startHour are the only int columns. A decimal string such as
		// "2.0" makes Integer.parseInt throw here, even though Double.parseDouble would accept it.
		dbpool.setInt(35, Integer.parseInt(ChgData.chgStrZero(getEndorseTimes())));
		dbpool.setString(36, getIsSeeFeeFlag());
		dbpool.setDouble(37, Double.parseDouble(ChgData.chgStrZero(getStatQuantity())));
		dbpool.setString(38, getAgentCode());
		dbpool.setString(39, getArticleType());
		dbpool.setDouble(40, Double.parseDouble(ChgData.chgStrZero(getAutonomyAdjustValue())));
		dbpool.setDouble(41, Double.parseDouble(ChgData.chgStrZero(getBasePerformanceRate())));
		dbpool.setString(42, getBusinessNature());
		dbpool.setString(43, getBusinessType());
		dbpool.setDouble(44, Double.parseDouble(ChgData.chgStrZero(getChannelAdjustValue())));
		dbpool.setString(45, getContractNo());
		dbpool.setInt(46, Integer.parseInt(ChgData.chgStrZero(getEndHour())));
		dbpool.setString(47, getHandler1Code());
		dbpool.setString(48, getHandlerCode());
		dbpool.setDouble(49, Double.parseDouble(ChgData.chgStrZero(getHopeDiscount())));
		dbpool.setString(50, getAppliCode());
		dbpool.setString(51, getMakeCom());
		dbpool.setString(52, getRemark());
		dbpool.setInt(53, Integer.parseInt(ChgData.chgStrZero(getStartHour())));
		dbpool.setDouble(54, Double.parseDouble(ChgData.chgStrZero(getSumNoTaxPremium())));
		dbpool.setDouble(55, Double.parseDouble(ChgData.chgStrZero(getSumQuantity())));
		dbpool.setDouble(56, Double.parseDouble(ChgData.chgStrZero(getSumTaxFee())));
		dbpool.setDouble(57, Double.parseDouble(ChgData.chgStrZero(getLimitAmount())));
		dbpool.setString(58, getGroupNo());
		// Nothing here checks for an existing row with the same policyNo first; whether a
		// duplicate is refused is left to the table itself.
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** Writes this row over the stored row of the same key. */
	public void update(DbPool dbpool) throws Exception {
		// policyNo appears only in the WHERE part, so update never changes a row's policyNo.
		// Nothing checks how many rows were changed: if no row has this policyNo, the table stays
		// as it was and this method reports nothing.
		dbpool.prepareStatement("Update PrpCmain Set validCountDate = ?, appliName = ?, approverCode = ?, businessFlag = ?, classCode = ?, coinsFlag = ?, comCode = ?, currency = ?, disRate = ?, disRate1 = ?, endDate = ?, inputDate = ?, insuredAddress = ?, insuredCode = ?, insuredName = ?, operatorCode = ?, othFlag = ?, policyType = ?, printNo = ?, proposalNo = ?, richFlyCode = ?, riskCode = ?, shareHolderFlag = ?, startDate = ?, sumAmount = ?, sumPremium = ?, underWriteCode = ?, underWriteEndDate = ?, underWriteFlag = ?, underWriteName = ?, visaCode = ?, businessType1 = ?, endorType = ?, endorseTimes = ?, isSeeFeeFlag = ?, statQuantity = ?, agentCode = ?, articleType = ?, autonomyAdjustValue = ?, basePerformanceRate = ?, businessNature = ?, businessType = ?, channelAdjustValue = ?, contractNo = ?, endHour = ?, handler1Code = ?, handlerCode = ?, hopeDiscount = ?, appliCode = ?, makeCom = ?, remark = ?, startHour = ?, sumNoTaxPremium = ?, sumQuantity = ?, sumTaxFee = ?, limitAmount = ?, groupNo = ? Where policyNo = ?");
		// Each field's index is one lower than in insert: validCountDate is 2 there and 1 here,
		// and groupNo is 58 there and 57 here.
		dbpool.setDateTime(1, getValidCountDate());
		dbpool.setString(2, getAppliName());
		dbpool.setString(3, getApproverCode());
		dbpool.setString(4, getBusinessFlag());
		dbpool.setString(5, getClassCode());
		dbpool.setString(6, getCoinsFlag());
		dbpool.setString(7, getComCode());
		dbpool.setString(8, getCurrency());
		dbpool.setDouble(9, Double.parseDouble(ChgData.chgStrZero(getDisRate())));
		dbpool.setDouble(10, Double.parseDouble(ChgData.chgStrZero(getDisRate1())));
		dbpool.setDateTime(11, getEndDate());
		dbpool.setDateTime(12, getInputDate());
		dbpool.setString(13, getInsuredAddress());
		dbpool.setString(14, getInsuredCode());
		dbpool.setString(15, getInsuredName());
		dbpool.setString(16, getOperatorCode());
		dbpool.setString(17, getOthFlag());
		dbpool.setString(18, getPolicyType());
		dbpool.setString(19, getPrintNo());
		dbpool.setString(20, getProposalNo());
		dbpool.setString(21, getRichFlyCode());
		dbpool.setString(22, getRiskCode());
		dbpool.setString(23, getShareHolderFlag());
		dbpool.setDateTime(24, getStartDate());
		dbpool.setDouble(25, Double.parseDouble(ChgData.chgStrZero(getSumAmount())));
		dbpool.setDouble(26, Double.parseDouble(ChgData.chgStrZero(getSumPremium())));
		dbpool.setString(27, getUnderWriteCode());
		dbpool.setDateTime(28, getUnderWriteEndDate());
		dbpool.setString(29, getUnderWriteFlag());
		dbpool.setString(30, getUnderWriteName());
		dbpool.setString(31, getVisaCode());
		dbpool.setString(32, getBusinessType1());
		dbpool.setString(33, getEndorType());
		dbpool.setInt(34, Integer.parseInt(ChgData.chgStrZero(getEndorseTimes())));
		dbpool.setString(35, getIsSeeFeeFlag());
		dbpool.setDouble(36, Double.parseDouble(ChgData.chgStrZero(getStatQuantity())));
		dbpool.setString(37, getAgentCode());
		dbpool.setString(38, getArticleType());
		dbpool.setDouble(39, Double.parseDouble(ChgData.chgStrZero(getAutonomyAdjustValue())));
		dbpool.setDouble(40, Double.parseDouble(ChgData.chgStrZero(getBasePerformanceRate())));
		dbpool.setString(41, getBusinessNature());
		dbpool.setString(42, getBusinessType());
		dbpool.setDouble(43, Double.parseDouble(ChgData.chgStrZero(getChannelAdjustValue())));
		dbpool.setString(44, getContractNo());
		dbpool.setInt(45, Integer.parseInt(ChgData.chgStrZero(getEndHour())));
		dbpool.setString(46, getHandler1Code());
		dbpool.setString(47, getHandlerCode());
		dbpool.setDouble(48, Double.parseDouble(ChgData.chgStrZero(getHopeDiscount())));
		dbpool.setString(49, getAppliCode());
		dbpool.setString(50, getMakeCom());
		dbpool.setString(51, getRemark());
		dbpool.setInt(52, Integer.parseInt(ChgData.chgStrZero(getStartHour())));
		dbpool.setDouble(53, Double.parseDouble(ChgData.chgStrZero(getSumNoTaxPremium())));
		dbpool.setDouble(54, Double.parseDouble(ChgData.chgStrZero(getSumQuantity())));
		dbpool.setDouble(55, Double.parseDouble(ChgData.chgStrZero(getSumTaxFee())));
		dbpool.setDouble(56, Double.parseDouble(ChgData.chgStrZero(getLimitAmount())));
		dbpool.setString(57, getGroupNo());
		// The key fills the last placeholder, 58, which belongs to Where policyNo = ?.
		dbpool.setString(58, getPolicyNo());
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** The rows that the WHERE part selects, each as a new PrpCmainSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// An empty value array binds nothing, so these conditions must hold no ? placeholders.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// The WHERE text is joined as given after all fifty-eight column names. An empty text
		// leaves the statement ending in Where, which the database rejects. The values are bound
		// only as strings.
		return findBySql(dbpool, "Select policyNo, validCountDate, appliName, approverCode, businessFlag, classCode, coinsFlag, comCode, currency, disRate, disRate1, endDate, inputDate, insuredAddress, insuredCode, insuredName, operatorCode, othFlag, policyType, printNo, proposalNo, richFlyCode, riskCode, shareHolderFlag, startDate, sumAmount, sumPremium, underWriteCode, underWriteEndDate, underWriteFlag, underWriteName, visaCode, businessType1, endorType, endorseTimes, isSeeFeeFlag, statQuantity, agentCode, articleType, autonomyAdjustValue, basePerformanceRate, businessNature, businessType, channelAdjustValue, contractNo, endHour, handler1Code, handlerCode, hopeDiscount, appliCode, makeCom, remark, startHour, sumNoTaxPremium, sumQuantity, sumTaxFee, limitAmount, groupNo From PrpCmain Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		// values[i] fills placeholder i + 1; getInfo's "policyNo = ?" with {"P1"} binds "P1" at 1.
		// Nothing here compares the number of values with the number of ? in the text.
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		// Empty when nothing matches; otherwise rows follow the order the result set returns them.
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			PrpCmainSchema schema = new PrpCmainSchema();
			// Non-date columns are read as text and passed through StringUtils.trimToEmpty. Sums,
			// rates and hours therefore reach the schema as strings, the form that insert and
			// update parse again.
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			// The five date columns are read with getTimestamp and stored as the string of a
			// DateTime built with DateTime.YEAR_TO_DAY.
			schema.setValidCountDate(new DateTime(resultSet.getTimestamp("validCountDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setAppliName(StringUtils.trimToEmpty(resultSet.getString("appliName")));
			schema.setApproverCode(StringUtils.trimToEmpty(resultSet.getString("approverCode")));
			schema.setBusinessFlag(StringUtils.trimToEmpty(resultSet.getString("businessFlag")));
			schema.setClassCode(StringUtils.trimToEmpty(resultSet.getString("classCode")));
			schema.setCoinsFlag(StringUtils.trimToEmpty(resultSet.getString("coinsFlag")));
			schema.setComCode(StringUtils.trimToEmpty(resultSet.getString("comCode")));
			schema.setCurrency(StringUtils.trimToEmpty(resultSet.getString("currency")));
			schema.setDisRate(StringUtils.trimToEmpty(resultSet.getString("disRate")));
			schema.setDisRate1(StringUtils.trimToEmpty(resultSet.getString("disRate1")));
			schema.setEndDate(new DateTime(resultSet.getTimestamp("endDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setInputDate(new DateTime(resultSet.getTimestamp("inputDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setInsuredAddress(StringUtils.trimToEmpty(resultSet.getString("insuredAddress")));
			schema.setInsuredCode(StringUtils.trimToEmpty(resultSet.getString("insuredCode")));
			schema.setInsuredName(StringUtils.trimToEmpty(resultSet.getString("insuredName")));
			schema.setOperatorCode(StringUtils.trimToEmpty(resultSet.getString("operatorCode")));
			schema.setOthFlag(StringUtils.trimToEmpty(resultSet.getString("othFlag")));
			schema.setPolicyType(StringUtils.trimToEmpty(resultSet.getString("policyType")));
			schema.setPrintNo(StringUtils.trimToEmpty(resultSet.getString("printNo")));
			schema.setProposalNo(StringUtils.trimToEmpty(resultSet.getString("proposalNo")));
			schema.setRichFlyCode(StringUtils.trimToEmpty(resultSet.getString("richFlyCode")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			schema.setShareHolderFlag(StringUtils.trimToEmpty(resultSet.getString("shareHolderFlag")));
			schema.setStartDate(new DateTime(resultSet.getTimestamp("startDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setSumAmount(StringUtils.trimToEmpty(resultSet.getString("sumAmount")));
			schema.setSumPremium(StringUtils.trimToEmpty(resultSet.getString("sumPremium")));
			schema.setUnderWriteCode(StringUtils.trimToEmpty(resultSet.getString("underWriteCode")));
			schema.setUnderWriteEndDate(new DateTime(resultSet.getTimestamp("underWriteEndDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setUnderWriteFlag(StringUtils.trimToEmpty(resultSet.getString("underWriteFlag")));
			schema.setUnderWriteName(StringUtils.trimToEmpty(resultSet.getString("underWriteName")));
			schema.setVisaCode(StringUtils.trimToEmpty(resultSet.getString("visaCode")));
			schema.setBusinessType1(StringUtils.trimToEmpty(resultSet.getString("businessType1")));
			schema.setEndorType(StringUtils.trimToEmpty(resultSet.getString("endorType")));
			schema.setEndorseTimes(StringUtils.trimToEmpty(resultSet.getString("endorseTimes")));
			schema.setIsSeeFeeFlag(StringUtils.trimToEmpty(resultSet.getString("isSeeFeeFlag")));
			schema.setStatQuantity(StringUtils.trimToEmpty(resultSet.getString("statQuantity")));
			schema.setAgentCode(StringUtils.trimToEmpty(resultSet.getString("agentCode")));
			schema.setArticleType(StringUtils.trimToEmpty(resultSet.getString("articleType")));
			schema.setAutonomyAdjustValue(StringUtils.trimToEmpty(resultSet.getString("autonomyAdjustValue")));
			schema.setBasePerformanceRate(StringUtils.trimToEmpty(resultSet.getString("basePerformanceRate")));
			schema.setBusinessNature(StringUtils.trimToEmpty(resultSet.getString("businessNature")));
			schema.setBusinessType(StringUtils.trimToEmpty(resultSet.getString("businessType")));
			schema.setChannelAdjustValue(StringUtils.trimToEmpty(resultSet.getString("channelAdjustValue")));
			schema.setContractNo(StringUtils.trimToEmpty(resultSet.getString("contractNo")));
			schema.setEndHour(StringUtils.trimToEmpty(resultSet.getString("endHour")));
			schema.setHandler1Code(StringUtils.trimToEmpty(resultSet.getString("handler1Code")));
			schema.setHandlerCode(StringUtils.trimToEmpty(resultSet.getString("handlerCode")));
			schema.setHopeDiscount(StringUtils.trimToEmpty(resultSet.getString("hopeDiscount")));
			schema.setAppliCode(StringUtils.trimToEmpty(resultSet.getString("appliCode")));
			schema.setMakeCom(StringUtils.trimToEmpty(resultSet.getString("makeCom")));
			schema.setRemark(StringUtils.trimToEmpty(resultSet.getString("remark")));
			schema.setStartHour(StringUtils.trimToEmpty(resultSet.getString("startHour")));
			schema.setSumNoTaxPremium(StringUtils.trimToEmpty(resultSet.getString("sumNoTaxPremium")));
			schema.setSumQuantity(StringUtils.trimToEmpty(resultSet.getString("sumQuantity")));
			schema.setSumTaxFee(StringUtils.trimToEmpty(resultSet.getString("sumTaxFee")));
			schema.setLimitAmount(StringUtils.trimToEmpty(resultSet.getString("limitAmount")));
			schema.setGroupNo(StringUtils.trimToEmpty(resultSet.getString("groupNo")));
			rows.add(schema);
		}
		// The result set and then its statement are closed before the rows are returned, so the
		// Vector holds only the schema objects built above.
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}

	/**
	 * Reads the row of the given key into this object; returns 0 when it is found and 100
	 * when it is not (the row then stays as it was).
	 */
	public int getInfo(DbPool dbpool, String policyNo) throws Exception {
		// Loads by key through findByConditions, so the values get the same trimming and date
		// handling as any other query. For example, getInfo(pool, "P1") runs "... Where policyNo =
		// ?" with "P1" bound at 1.
		Vector rows = findByConditions(dbpool, "policyNo = ?", new String[] { policyNo });
		// No match returns 100 without touching any field of this object.
		if (rows.size() == 0) {
			return 100;
		}
		// If several rows share the policyNo, only the first one returned is copied in, and
		// setSchema overwrites every field of this object with it.
		setSchema((PrpCmainSchema) rows.get(0));
		return 0;
	}

	/** Deletes the rows that the WHERE part selects, each ? of it standing for the next of the given values. */
	public void delete(DbPool dbpool, String conditions, String[] values) throws Exception {
		// The WHERE text is appended as given, so an empty one leaves "Where " with no predicate,
		// and the database rejects it. The method returns nothing, so the number of removed rows
		// is not reported.
		dbpool.prepareStatement("Delete From PrpCmain Where " + conditions);
		// Each values[i] binds as a string to placeholder i + 1, so with "policyNo = ?" and
		// {"P1"}, "P1" goes to 1.
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
