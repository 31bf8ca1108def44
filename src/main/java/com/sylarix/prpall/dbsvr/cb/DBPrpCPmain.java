/*
 * Carries one row of PrpCPmain between this object and the database, and also runs lookups and
 * deletes by a WHERE fragment. setSchema copies 58 fields from another PrpCPmainSchema into this
 * object, and insert binds those same fields into one INSERT. findBySql maps each selected row
 * into a fresh PrpCPmainSchema and leaves this object alone. Fields are text on the schema side:
 * insert parses numbers to double or int and passes five date fields to setDateTime, while
 * findBySql reads those five with getTimestamp and every other column with getString. To store a
 * row built elsewhere, call setSchema first and then insert.
 */
package com.sylarix.prpall.dbsvr.cb;

import com.sylarix.prpall.schema.PrpCPmainSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpCPmain in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpCPmain extends PrpCPmainSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpCPmain() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(PrpCPmainSchema schema) {
		// Fields are copied in insert's column order, from policyNo to richFlyCode. Each setter
		// overwrites this object's field with exactly what the source holds, with no trimming or
		// checking.
		setPolicyNo(schema.getPolicyNo());
		setEndDate(schema.getEndDate());
		setStartDate(schema.getStartDate());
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
		setDisRate(schema.getDisRate());
		setEndHour(schema.getEndHour());
		setHandler1Code(schema.getHandler1Code());
		setHandlerCode(schema.getHandlerCode());
		setHopeDiscount(schema.getHopeDiscount());
		setInputDate(schema.getInputDate());
		setIsSeeFeeFlag(schema.getIsSeeFeeFlag());
		setPolicyType(schema.getPolicyType());
		setPrintNo(schema.getPrintNo());
		setProposalNo(schema.getProposalNo());
		setRemark(schema.getRemark());
		setRiskCode(schema.getRiskCode());
		setStartHour(schema.getStartHour());
		setSumAmount(schema.getSumAmount());
		setSumNoTaxPremium(schema.getSumNoTaxPremium());
		setSumPremium(schema.getSumPremium());
		setSumQuantity(schema.getSumQuantity());
		setSumTaxFee(schema.getSumTaxFee());
		setValidCountDate(schema.getValidCountDate());
		setVisaCode(schema.getVisaCode());
		setContractNo(schema.getContractNo());
		setCurrency(schema.getCurrency());
		setDisRate1(schema.getDisRate1());
		setInsuredCode(schema.getInsuredCode());
		setInsuredName(schema.getInsuredName());
		setInsuredAddress(schema.getInsuredAddress());
		setAppliCode(schema.getAppliCode());
		setAppliName(schema.getAppliName());
		setMakeCom(schema.getMakeCom());
		setOperatorCode(schema.getOperatorCode());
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
		setGroupNo(schema.getGroupNo());
		setEndorseTimes(schema.getEndorseTimes());
		setEndorType(schema.getEndorType());
		// richFlyCode closes the list in setSchema, insert, the SELECT and findBySql alike. A new
		// column needs a line in each of those four places, plus its name and a ? in the INSERT.
		setRichFlyCode(schema.getRichFlyCode());
	}

	public void insert(DbPool dbpool) throws Exception {
		// The nth name in the column list takes the nth ? and is bound at index n below: policyNo
		// is 1, inputDate 19, endorseTimes 56 and richFlyCode 58. Moving or adding a column
		// without renumbering every later index sends values into the wrong columns.
		dbpool.prepareStatement("Insert Into PrpCPmain (policyNo, endDate, startDate, agentCode, articleType, autonomyAdjustValue, basePerformanceRate, businessNature, businessType, businessType1, channelAdjustValue, classCode, comCode, disRate, endHour, handler1Code, handlerCode, hopeDiscount, inputDate, isSeeFeeFlag, policyType, printNo, proposalNo, remark, riskCode, startHour, sumAmount, sumNoTaxPremium, sumPremium, sumQuantity, sumTaxFee, validCountDate, visaCode, contractNo, currency, disRate1, insuredCode, insuredName, insuredAddress, appliCode, appliName, makeCom, operatorCode, statQuantity, limitAmount, coinsFlag, shareHolderFlag, businessFlag, othFlag, underWriteFlag, underWriteCode, underWriteName, underWriteEndDate, approverCode, groupNo, endorseTimes, endorType, richFlyCode) Values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		// Code, name, flag and number-like text columns such as policyNo are bound straight from
		// their getters as strings, with no parsing.
		dbpool.setString(1, getPolicyNo());
		// endDate and startDate are the first of five columns bound with setDateTime. The others
		// are inputDate, validCountDate and underWriteEndDate, the same five that findBySql reads
		// with getTimestamp.
		dbpool.setDateTime(2, getEndDate());
		dbpool.setDateTime(3, getStartDate());
		dbpool.setString(4, getAgentCode());
		dbpool.setString(5, getArticleType());
		// Money, rate and quantity columns pass through ChgData.chgStrZero and then
		// Double.parseDouble. Text such as "0.95" binds 0.95, while text Double cannot parse, like
		// "1,000.00", throws NumberFormatException before the INSERT runs.
		dbpool.setDouble(6, Double.parseDouble(ChgData.chgStrZero(getAutonomyAdjustValue())));
		dbpool.setDouble(7, Double.parseDouble(ChgData.chgStrZero(getBasePerformanceRate())));
		dbpool.setString(8, getBusinessNature());
		dbpool.setString(9, getBusinessType());
		dbpool.setString(10, getBusinessType1());
		dbpool.setDouble(11, Double.parseDouble(ChgData.chgStrZero(getChannelAdjustValue())));
		dbpool.setString(12, getClassCode());
		dbpool.setString(13, getComCode());
		dbpool.setDouble(14, Double.parseDouble(ChgData.chgStrZero(getDisRate())));
		// endHour, startHour and endorseTimes are the three int columns. Their text must be a
		// plain integer after chgStrZero, so "24" binds 24 but "24.0" makes Integer.parseInt throw
		// NumberFormatException.
		dbpool.setInt(15, Integer.parseInt(ChgData.chgStrZero(getEndHour())));
		dbpool.setString(16, getHandler1Code());
		dbpool.setString(17, getHandlerCode());
		dbpool.setDouble(18, Double.parseDouble(ChgData.chgStrZero(getHopeDiscount())));
		dbpool.setDateTime(19, getInputDate());
		dbpool.setString(20, getIsSeeFeeFlag());
		dbpool.setString(21, getPolicyType());
		dbpool.setString(22, getPrintNo());
		dbpool.setString(23, getProposalNo());
		dbpool.setString(24, getRemark());
		dbpool.setString(25, getRiskCode());
		dbpool.setInt(26, Integer.parseInt(ChgData.chgStrZero(getStartHour())));
		dbpool.setDouble(27, Double.parseDouble(ChgData.chgStrZero(getSumAmount())));
		dbpool.setDouble(28, Double.parseDouble(ChgData.chgStrZero(getSumNoTaxPremium())));
		dbpool.setDouble(29, Double.parseDouble(ChgData.chgStrZero(getSumPremium())));
		dbpool.setDouble(30, Double.parseDouble(ChgData.chgStrZero(getSumQuantity())));
		dbpool.setDouble(31, Double.parseDouble(ChgData.chgStrZero(getSumTaxFee())));
		// validCountDate is the fourth setDateTime column; it takes the schema's text as it
		// stands.
		dbpool.setDateTime(32, getValidCountDate());
		dbpool.setString(33, getVisaCode());
		dbpool.setString(34, getContractNo());
		dbpool.setString(35, getCurrency());
		dbpool.setDouble(36, Double.parseDouble(ChgData.chgStrZero(getDisRate1())));
		dbpool.setString(37, getInsuredCode());
		dbpool.setString(38, getInsuredName());
		dbpool.setString(39, getInsuredAddress());
		dbpool.setString(40, getAppliCode());
		dbpool.setString(41, getAppliName());
		dbpool.setString(42, getMakeCom());
		dbpool.setString(43, getOperatorCode());
		dbpool.setDouble(44, Double.parseDouble(ChgData.chgStrZero(getStatQuantity())));
		dbpool.setDouble(45, Double.parseDouble(ChgData.chgStrZero(getLimitAmount())));
		dbpool.setString(46, getCoinsFlag());
		dbpool.setString(47, getShareHolderFlag());
		dbpool.setString(48, getBusinessFlag());
		dbpool.setString(49, getOthFlag());
		dbpool.setString(50, getUnderWriteFlag());
		dbpool.setString(51, getUnderWriteCode());
		dbpool.setString(52, getUnderWriteName());
		// underWriteEndDate, the fifth date column, goes through setDateTime like endDate and
		// startDate.
		dbpool.setDateTime(53, getUnderWriteEndDate());
		dbpool.setString(54, getApproverCode());
		dbpool.setString(55, getGroupNo());
		// endorseTimes goes through Integer.parseInt like the two hour columns: "2" binds 2.
		dbpool.setInt(56, Integer.parseInt(ChgData.chgStrZero(getEndorseTimes())));
		dbpool.setString(57, getEndorType());
		dbpool.setString(58, getRichFlyCode());
		// The row is written only here, after all 58 values are bound, so a parse failure in any
		// bind above leaves the table unchanged.
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** The rows that the WHERE part selects, each as a new PrpCPmainSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// With the empty value array nothing is bound, so conditions must hold its values inline,
		// for example policyNo = 'P1', and contain no ?.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// conditions is appended after Where as raw SQL, so it must be a complete condition and
		// may name any column of the table. The SELECT list keeps insert's order, so a mapped row
		// lines up with setSchema.
		return findBySql(dbpool, "Select policyNo, endDate, startDate, agentCode, articleType, autonomyAdjustValue, basePerformanceRate, businessNature, businessType, businessType1, channelAdjustValue, classCode, comCode, disRate, endHour, handler1Code, handlerCode, hopeDiscount, inputDate, isSeeFeeFlag, policyType, printNo, proposalNo, remark, riskCode, startHour, sumAmount, sumNoTaxPremium, sumPremium, sumQuantity, sumTaxFee, validCountDate, visaCode, contractNo, currency, disRate1, insuredCode, insuredName, insuredAddress, appliCode, appliName, makeCom, operatorCode, statQuantity, limitAmount, coinsFlag, shareHolderFlag, businessFlag, othFlag, underWriteFlag, underWriteCode, underWriteName, underWriteEndDate, approverCode, groupNo, endorseTimes, endorType, richFlyCode From PrpCPmain Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			// JDBC indexes start at 1, so values[i] fills the (i+1)th ?. With policyNo = ? and
			// riskCode = ? and {"P1", "R1"}, index 1 is "P1" and index 2 is "R1". Every value is
			// bound as a string, whatever the column type.
			dbpool.setString(i + 1, values[i]);
		}
		// The Vector starts empty and is returned even when no row matches, never null; callers
		// cast each element to PrpCPmainSchema.
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			// Each row gets its own PrpCPmainSchema, so the rows returned share no state with this
			// DBPrpCPmain or with each other.
			PrpCPmainSchema schema = new PrpCPmainSchema();
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			// Date columns are read with getTimestamp and formatted through DateTime at
			// YEAR_TO_DAY, not trimmed. The same is done below for inputDate, validCountDate and
			// underWriteEndDate.
			schema.setEndDate(new DateTime(resultSet.getTimestamp("endDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setStartDate(new DateTime(resultSet.getTimestamp("startDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setAgentCode(StringUtils.trimToEmpty(resultSet.getString("agentCode")));
			schema.setArticleType(StringUtils.trimToEmpty(resultSet.getString("articleType")));
			// Numeric columns are read with getString, so amounts and rates stay in the driver's
			// text form until insert parses them again.
			schema.setAutonomyAdjustValue(StringUtils.trimToEmpty(resultSet.getString("autonomyAdjustValue")));
			schema.setBasePerformanceRate(StringUtils.trimToEmpty(resultSet.getString("basePerformanceRate")));
			schema.setBusinessNature(StringUtils.trimToEmpty(resultSet.getString("businessNature")));
			schema.setBusinessType(StringUtils.trimToEmpty(resultSet.getString("businessType")));
			schema.setBusinessType1(StringUtils.trimToEmpty(resultSet.getString("businessType1")));
			schema.setChannelAdjustValue(StringUtils.trimToEmpty(resultSet.getString("channelAdjustValue")));
			schema.setClassCode(StringUtils.trimToEmpty(resultSet.getString("classCode")));
			schema.setComCode(StringUtils.trimToEmpty(resultSet.getString("comCode")));
			schema.setDisRate(StringUtils.trimToEmpty(resultSet.getString("disRate")));
			// endHour comes back as text, just like startHour and endorseTimes below; insert needs
			// all three to parse as int.
			schema.setEndHour(StringUtils.trimToEmpty(resultSet.getString("endHour")));
			schema.setHandler1Code(StringUtils.trimToEmpty(resultSet.getString("handler1Code")));
			schema.setHandlerCode(StringUtils.trimToEmpty(resultSet.getString("handlerCode")));
			schema.setHopeDiscount(StringUtils.trimToEmpty(resultSet.getString("hopeDiscount")));
			schema.setInputDate(new DateTime(resultSet.getTimestamp("inputDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setIsSeeFeeFlag(StringUtils.trimToEmpty(resultSet.getString("isSeeFeeFlag")));
			schema.setPolicyType(StringUtils.trimToEmpty(resultSet.getString("policyType")));
			schema.setPrintNo(StringUtils.trimToEmpty(resultSet.getString("printNo")));
			schema.setProposalNo(StringUtils.trimToEmpty(resultSet.getString("proposalNo")));
			schema.setRemark(StringUtils.trimToEmpty(resultSet.getString("remark")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			schema.setStartHour(StringUtils.trimToEmpty(resultSet.getString("startHour")));
			schema.setSumAmount(StringUtils.trimToEmpty(resultSet.getString("sumAmount")));
			schema.setSumNoTaxPremium(StringUtils.trimToEmpty(resultSet.getString("sumNoTaxPremium")));
			schema.setSumPremium(StringUtils.trimToEmpty(resultSet.getString("sumPremium")));
			schema.setSumQuantity(StringUtils.trimToEmpty(resultSet.getString("sumQuantity")));
			schema.setSumTaxFee(StringUtils.trimToEmpty(resultSet.getString("sumTaxFee")));
			// validCountDate is formatted through DateTime like the other four date columns.
			schema.setValidCountDate(new DateTime(resultSet.getTimestamp("validCountDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setVisaCode(StringUtils.trimToEmpty(resultSet.getString("visaCode")));
			schema.setContractNo(StringUtils.trimToEmpty(resultSet.getString("contractNo")));
			schema.setCurrency(StringUtils.trimToEmpty(resultSet.getString("currency")));
			schema.setDisRate1(StringUtils.trimToEmpty(resultSet.getString("disRate1")));
			schema.setInsuredCode(StringUtils.trimToEmpty(resultSet.getString("insuredCode")));
			schema.setInsuredName(StringUtils.trimToEmpty(resultSet.getString("insuredName")));
			schema.setInsuredAddress(StringUtils.trimToEmpty(resultSet.getString("insuredAddress")));
			schema.setAppliCode(StringUtils.trimToEmpty(resultSet.getString("appliCode")));
			schema.setAppliName(StringUtils.trimToEmpty(resultSet.getString("appliName")));
			schema.setMakeCom(StringUtils.trimToEmpty(resultSet.getString("makeCom")));
			schema.setOperatorCode(StringUtils.trimToEmpty(resultSet.getString("operatorCode")));
			schema.setStatQuantity(StringUtils.trimToEmpty(resultSet.getString("statQuantity")));
			schema.setLimitAmount(StringUtils.trimToEmpty(resultSet.getString("limitAmount")));
			schema.setCoinsFlag(StringUtils.trimToEmpty(resultSet.getString("coinsFlag")));
			schema.setShareHolderFlag(StringUtils.trimToEmpty(resultSet.getString("shareHolderFlag")));
			schema.setBusinessFlag(StringUtils.trimToEmpty(resultSet.getString("businessFlag")));
			schema.setOthFlag(StringUtils.trimToEmpty(resultSet.getString("othFlag")));
			schema.setUnderWriteFlag(StringUtils.trimToEmpty(resultSet.getString("underWriteFlag")));
			schema.setUnderWriteCode(StringUtils.trimToEmpty(resultSet.getString("underWriteCode")));
			schema.setUnderWriteName(StringUtils.trimToEmpty(resultSet.getString("underWriteName")));
			// underWriteEndDate is the last of the five timestamp reads.
			schema.setUnderWriteEndDate(new DateTime(resultSet.getTimestamp("underWriteEndDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setApproverCode(StringUtils.trimToEmpty(resultSet.getString("approverCode")));
			schema.setGroupNo(StringUtils.trimToEmpty(resultSet.getString("groupNo")));
			schema.setEndorseTimes(StringUtils.trimToEmpty(resultSet.getString("endorseTimes")));
			schema.setEndorType(StringUtils.trimToEmpty(resultSet.getString("endorType")));
			schema.setRichFlyCode(StringUtils.trimToEmpty(resultSet.getString("richFlyCode")));
			rows.add(schema);
		}
		// The result set is closed only after every row is copied out, and before the statement
		// that produced it.
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}

	/** Deletes the rows that the WHERE part selects, each ? of it standing for the next of the given values. */
	public void delete(DbPool dbpool, String conditions, String[] values) throws Exception {
		// conditions follows Where as in findByConditions; a condition that holds for every row,
		// such as 1=1, removes the whole table.
		dbpool.prepareStatement("Delete From PrpCPmain Where " + conditions);
		for (int i = 0; i < values.length; i++) {
			// values bind to the ? marks in order from index 1, all as strings.
			dbpool.setString(i + 1, values[i]);
		}
		// The count of deleted rows is not passed back, so callers cannot tell no match from many
		// here.
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
