/*
 * Maps one PrpPmain row, keyed by endorseNo, between the database and the text fields this object
 * inherits from PrpPmainSchema. insert and update read this object's own fields and bind them by
 * position into one prepared statement on the caller's DbPool, parsing the numeric columns from
 * text to double or int on the way. The reads run a Select over the same 60 columns and turn each
 * result row into a new PrpPmainSchema; getInfo then copies the first of them into this object
 * through setSchema. Each method prepares, executes and closes its own statement on the pool it is
 * given, and only getInfo(String) opens and closes a pool of its own.
 */
package com.sylarix.prpall.dbsvr.pg;

import com.sylarix.prpall.schema.PrpPmainSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpPmain in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpPmain extends PrpPmainSchema {
	/**
	 * Fixed serialization version for this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Leaves every column as PrpPmainSchema initializes it, so the row must be filled through
	 * setSchema, getInfo or the inherited setters before insert or update is called.
	 */
	public DBPrpPmain() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(PrpPmainSchema schema) {
		// The 60 copies follow the column order of the insert statement, so a new column needs a
		// line here, in insert, in update and in findBySql, or it is silently left out of one of
		// them.
		setEndorseNo(schema.getEndorseNo());
		setClassCode(schema.getClassCode());
		setComCode(schema.getComCode());
		setHandler1Code(schema.getHandler1Code());
		setHandlerCode(schema.getHandlerCode());
		setMakeCom(schema.getMakeCom());
		setOperatorCode(schema.getOperatorCode());
		setRiskCode(schema.getRiskCode());
		setBusinessFlag(schema.getBusinessFlag());
		setChgAmount(schema.getChgAmount());
		setChgLimitAmount(schema.getChgLimitAmount());
		setChgPremium(schema.getChgPremium());
		setCoinsFlag(schema.getCoinsFlag());
		setCurrency(schema.getCurrency());
		setDisRate1(schema.getDisRate1());
		setEndDate(schema.getEndDate());
		setInputDate(schema.getInputDate());
		setInsuredAddress(schema.getInsuredAddress());
		setInsuredName(schema.getInsuredName());
		setLimitAmount(schema.getLimitAmount());
		setOthFlag(schema.getOthFlag());
		setPolicyNo(schema.getPolicyNo());
		setPolicyType(schema.getPolicyType());
		setProposalNo(schema.getProposalNo());
		setReinsFlag(schema.getReinsFlag());
		setShareHolderFlag(schema.getShareHolderFlag());
		setStartDate(schema.getStartDate());
		setSumAmount(schema.getSumAmount());
		setSumPremium(schema.getSumPremium());
		setUnderWriteEndDate(schema.getUnderWriteEndDate());
		setUnderWriteFlag(schema.getUnderWriteFlag());
		setAgentCode(schema.getAgentCode());
		setArticleType(schema.getArticleType());
		setAutonomyAdjustValue(schema.getAutonomyAdjustValue());
		setBasePerformanceRate(schema.getBasePerformanceRate());
		setBusinessNature(schema.getBusinessNature());
		setBusinessType(schema.getBusinessType());
		setBusinessType1(schema.getBusinessType1());
		setChannelAdjustValue(schema.getChannelAdjustValue());
		setContractNo(schema.getContractNo());
		setDisRate(schema.getDisRate());
		setEndHour(schema.getEndHour());
		setHopeDiscount(schema.getHopeDiscount());
		setInsuredCode(schema.getInsuredCode());
		setAppliCode(schema.getAppliCode());
		setAppliName(schema.getAppliName());
		setIsSeeFeeFlag(schema.getIsSeeFeeFlag());
		setRemark(schema.getRemark());
		setStartHour(schema.getStartHour());
		setSumNoTaxPremium(schema.getSumNoTaxPremium());
		setSumQuantity(schema.getSumQuantity());
		setSumTaxFee(schema.getSumTaxFee());
		setStatQuantity(schema.getStatQuantity());
		setUnderWriteCode(schema.getUnderWriteCode());
		setUnderWriteName(schema.getUnderWriteName());
		setApproverCode(schema.getApproverCode());
		setValidCountDate(schema.getValidCountDate());
		setPrintNo(schema.getPrintNo());
		setVisaCode(schema.getVisaCode());
		setGroupNo(schema.getGroupNo());
	}

	/**
	 * endorseNo is bound first here but last in update, so the parameter index of every other
	 * column is one higher in insert than in update.
	 */
	public void insert(DbPool dbpool) throws Exception {
		// The column list, the 60 placeholders and the setX calls below must stay in step: index n
		// binds the nth column named here, and a shifted index can put a value into the wrong
		// column instead of raising an error.
		dbpool.prepareStatement("Insert Into PrpPmain (endorseNo, classCode, comCode, handler1Code, handlerCode, makeCom, operatorCode, riskCode, businessFlag, chgAmount, chgLimitAmount, chgPremium, coinsFlag, currency, disRate1, endDate, inputDate, insuredAddress, insuredName, limitAmount, othFlag, policyNo, policyType, proposalNo, reinsFlag, shareHolderFlag, startDate, sumAmount, sumPremium, underWriteEndDate, underWriteFlag, agentCode, articleType, autonomyAdjustValue, basePerformanceRate, businessNature, businessType, businessType1, channelAdjustValue, contractNo, disRate, endHour, hopeDiscount, insuredCode, appliCode, appliName, isSeeFeeFlag, remark, startHour, sumNoTaxPremium, sumQuantity, sumTaxFee, statQuantity, underWriteCode, underWriteName, approverCode, validCountDate, printNo, visaCode, groupNo) Values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		dbpool.setString(1, getEndorseNo());
		dbpool.setString(2, getClassCode());
		dbpool.setString(3, getComCode());
		dbpool.setString(4, getHandler1Code());
		dbpool.setString(5, getHandlerCode());
		dbpool.setString(6, getMakeCom());
		dbpool.setString(7, getOperatorCode());
		dbpool.setString(8, getRiskCode());
		dbpool.setString(9, getBusinessFlag());
		// Numeric columns are held as text in the schema and parsed here, so the text that
		// ChgData.chgStrZero returns must be a valid number for Double.parseDouble; otherwise a
		// NumberFormatException ends the insert before anything runs. Example: a chgAmount of
		// "1500.25" is bound as the double 1500.25, and as a binary double, not an exact decimal.
		dbpool.setDouble(10, Double.parseDouble(ChgData.chgStrZero(getChgAmount())));
		dbpool.setDouble(11, Double.parseDouble(ChgData.chgStrZero(getChgLimitAmount())));
		dbpool.setDouble(12, Double.parseDouble(ChgData.chgStrZero(getChgPremium())));
		dbpool.setString(13, getCoinsFlag());
		dbpool.setString(14, getCurrency());
		dbpool.setDouble(15, Double.parseDouble(ChgData.chgStrZero(getDisRate1())));
		// Date columns are passed to DbPool.setDateTime as the schema's text, without parsing
		// here; the conversion to a database date is left to DbPool.
		dbpool.setDateTime(16, getEndDate());
		dbpool.setDateTime(17, getInputDate());
		dbpool.setString(18, getInsuredAddress());
		dbpool.setString(19, getInsuredName());
		dbpool.setDouble(20, Double.parseDouble(ChgData.chgStrZero(getLimitAmount())));
		dbpool.setString(21, getOthFlag());
		dbpool.setString(22, getPolicyNo());
		dbpool.setString(23, getPolicyType());
		dbpool.setString(24, getProposalNo());
		dbpool.setString(25, getReinsFlag());
		dbpool.setString(26, getShareHolderFlag());
		dbpool.setDateTime(27, getStartDate());
		dbpool.setDouble(28, Double.parseDouble(ChgData.chgStrZero(getSumAmount())));
		dbpool.setDouble(29, Double.parseDouble(ChgData.chgStrZero(getSumPremium())));
		dbpool.setDateTime(30, getUnderWriteEndDate());
		dbpool.setString(31, getUnderWriteFlag());
		dbpool.setString(32, getAgentCode());
		dbpool.setString(33, getArticleType());
		dbpool.setDouble(34, Double.parseDouble(ChgData.chgStrZero(getAutonomyAdjustValue())));
		dbpool.setDouble(35, Double.parseDouble(ChgData.chgStrZero(getBasePerformanceRate())));
		dbpool.setString(36, getBusinessNature());
		dbpool.setString(37, getBusinessType());
		dbpool.setString(38, getBusinessType1());
		dbpool.setDouble(39, Double.parseDouble(ChgData.chgStrZero(getChannelAdjustValue())));
		dbpool.setString(40, getContractNo());
		dbpool.setDouble(41, Double.parseDouble(ChgData.chgStrZero(getDisRate())));
		// endHour and startHour are the only columns bound as int, and Integer.parseInt rejects
		// decimals: text "12" binds as 12, while "12.5" throws NumberFormatException and no row is
		// written.
		dbpool.setInt(42, Integer.parseInt(ChgData.chgStrZero(getEndHour())));
		dbpool.setDouble(43, Double.parseDouble(ChgData.chgStrZero(getHopeDiscount())));
		dbpool.setString(44, getInsuredCode());
		dbpool.setString(45, getAppliCode());
		dbpool.setString(46, getAppliName());
		dbpool.setString(47, getIsSeeFeeFlag());
		dbpool.setString(48, getRemark());
		dbpool.setInt(49, Integer.parseInt(ChgData.chgStrZero(getStartHour())));
		dbpool.setDouble(50, Double.parseDouble(ChgData.chgStrZero(getSumNoTaxPremium())));
		dbpool.setDouble(51, Double.parseDouble(ChgData.chgStrZero(getSumQuantity())));
		dbpool.setDouble(52, Double.parseDouble(ChgData.chgStrZero(getSumTaxFee())));
		dbpool.setDouble(53, Double.parseDouble(ChgData.chgStrZero(getStatQuantity())));
		dbpool.setString(54, getUnderWriteCode());
		dbpool.setString(55, getUnderWriteName());
		dbpool.setString(56, getApproverCode());
		dbpool.setDateTime(57, getValidCountDate());
		dbpool.setString(58, getPrintNo());
		dbpool.setString(59, getVisaCode());
		dbpool.setString(60, getGroupNo());
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** Writes this row over the stored row of the same key. */
	public void update(DbPool dbpool) throws Exception {
		// endorseNo appears only in the WHERE clause, so it chooses which row is written and is
		// itself never changed by update. If no row has this endorseNo, the statement matches
		// nothing and nothing changes.
		dbpool.prepareStatement("Update PrpPmain Set classCode = ?, comCode = ?, handler1Code = ?, handlerCode = ?, makeCom = ?, operatorCode = ?, riskCode = ?, businessFlag = ?, chgAmount = ?, chgLimitAmount = ?, chgPremium = ?, coinsFlag = ?, currency = ?, disRate1 = ?, endDate = ?, inputDate = ?, insuredAddress = ?, insuredName = ?, limitAmount = ?, othFlag = ?, policyNo = ?, policyType = ?, proposalNo = ?, reinsFlag = ?, shareHolderFlag = ?, startDate = ?, sumAmount = ?, sumPremium = ?, underWriteEndDate = ?, underWriteFlag = ?, agentCode = ?, articleType = ?, autonomyAdjustValue = ?, basePerformanceRate = ?, businessNature = ?, businessType = ?, businessType1 = ?, channelAdjustValue = ?, contractNo = ?, disRate = ?, endHour = ?, hopeDiscount = ?, insuredCode = ?, appliCode = ?, appliName = ?, isSeeFeeFlag = ?, remark = ?, startHour = ?, sumNoTaxPremium = ?, sumQuantity = ?, sumTaxFee = ?, statQuantity = ?, underWriteCode = ?, underWriteName = ?, approverCode = ?, validCountDate = ?, printNo = ?, visaCode = ?, groupNo = ? Where endorseNo = ?");
		// Each index here is the insert index minus one, because endorseNo moved from first to
		// last place. For example, chgAmount is parameter 10 in insert and 9 here.
		dbpool.setString(1, getClassCode());
		dbpool.setString(2, getComCode());
		dbpool.setString(3, getHandler1Code());
		dbpool.setString(4, getHandlerCode());
		dbpool.setString(5, getMakeCom());
		dbpool.setString(6, getOperatorCode());
		dbpool.setString(7, getRiskCode());
		dbpool.setString(8, getBusinessFlag());
		dbpool.setDouble(9, Double.parseDouble(ChgData.chgStrZero(getChgAmount())));
		dbpool.setDouble(10, Double.parseDouble(ChgData.chgStrZero(getChgLimitAmount())));
		dbpool.setDouble(11, Double.parseDouble(ChgData.chgStrZero(getChgPremium())));
		dbpool.setString(12, getCoinsFlag());
		dbpool.setString(13, getCurrency());
		dbpool.setDouble(14, Double.parseDouble(ChgData.chgStrZero(getDisRate1())));
		dbpool.setDateTime(15, getEndDate());
		dbpool.setDateTime(16, getInputDate());
		dbpool.setString(17, getInsuredAddress());
		dbpool.setString(18, getInsuredName());
		dbpool.setDouble(19, Double.parseDouble(ChgData.chgStrZero(getLimitAmount())));
		dbpool.setString(20, getOthFlag());
		dbpool.setString(21, getPolicyNo());
		dbpool.setString(22, getPolicyType());
		dbpool.setString(23, getProposalNo());
		dbpool.setString(24, getReinsFlag());
		dbpool.setString(25, getShareHolderFlag());
		dbpool.setDateTime(26, getStartDate());
		dbpool.setDouble(27, Double.parseDouble(ChgData.chgStrZero(getSumAmount())));
		dbpool.setDouble(28, Double.parseDouble(ChgData.chgStrZero(getSumPremium())));
		dbpool.setDateTime(29, getUnderWriteEndDate());
		dbpool.setString(30, getUnderWriteFlag());
		dbpool.setString(31, getAgentCode());
		dbpool.setString(32, getArticleType());
		dbpool.setDouble(33, Double.parseDouble(ChgData.chgStrZero(getAutonomyAdjustValue())));
		dbpool.setDouble(34, Double.parseDouble(ChgData.chgStrZero(getBasePerformanceRate())));
		dbpool.setString(35, getBusinessNature());
		dbpool.setString(36, getBusinessType());
		dbpool.setString(37, getBusinessType1());
		dbpool.setDouble(38, Double.parseDouble(ChgData.chgStrZero(getChannelAdjustValue())));
		dbpool.setString(39, getContractNo());
		dbpool.setDouble(40, Double.parseDouble(ChgData.chgStrZero(getDisRate())));
		// Same parsing as in insert, so a non-integer endHour or startHour fails the update before
		// the statement runs.
		dbpool.setInt(41, Integer.parseInt(ChgData.chgStrZero(getEndHour())));
		dbpool.setDouble(42, Double.parseDouble(ChgData.chgStrZero(getHopeDiscount())));
		dbpool.setString(43, getInsuredCode());
		dbpool.setString(44, getAppliCode());
		dbpool.setString(45, getAppliName());
		dbpool.setString(46, getIsSeeFeeFlag());
		dbpool.setString(47, getRemark());
		dbpool.setInt(48, Integer.parseInt(ChgData.chgStrZero(getStartHour())));
		dbpool.setDouble(49, Double.parseDouble(ChgData.chgStrZero(getSumNoTaxPremium())));
		dbpool.setDouble(50, Double.parseDouble(ChgData.chgStrZero(getSumQuantity())));
		dbpool.setDouble(51, Double.parseDouble(ChgData.chgStrZero(getSumTaxFee())));
		dbpool.setDouble(52, Double.parseDouble(ChgData.chgStrZero(getStatQuantity())));
		dbpool.setString(53, getUnderWriteCode());
		dbpool.setString(54, getUnderWriteName());
		dbpool.setString(55, getApproverCode());
		dbpool.setDateTime(56, getValidCountDate());
		dbpool.setString(57, getPrintNo());
		dbpool.setString(58, getVisaCode());
		dbpool.setString(59, getGroupNo());
		// Parameter 60 is the WHERE key. If several rows share this endorseNo, every one of them
		// is overwritten with the same values.
		dbpool.setString(60, getEndorseNo());
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** The rows that the WHERE part selects, each as a new PrpPmainSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// With an empty values array no parameter is bound, so the conditions text must contain no
		// ? placeholders.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// The conditions text is appended as written after "Where" and must be a complete SQL
		// predicate; only the values are bound as parameters, all as strings. Example: conditions
		// "policyNo = ? and riskCode = ?" with values {"P1", "R1"} binds P1 to parameter 1 and R1
		// to parameter 2.
		return findBySql(dbpool, "Select endorseNo, classCode, comCode, handler1Code, handlerCode, makeCom, operatorCode, riskCode, businessFlag, chgAmount, chgLimitAmount, chgPremium, coinsFlag, currency, disRate1, endDate, inputDate, insuredAddress, insuredName, limitAmount, othFlag, policyNo, policyType, proposalNo, reinsFlag, shareHolderFlag, startDate, sumAmount, sumPremium, underWriteEndDate, underWriteFlag, agentCode, articleType, autonomyAdjustValue, basePerformanceRate, businessNature, businessType, businessType1, channelAdjustValue, contractNo, disRate, endHour, hopeDiscount, insuredCode, appliCode, appliName, isSeeFeeFlag, remark, startHour, sumNoTaxPremium, sumQuantity, sumTaxFee, statQuantity, underWriteCode, underWriteName, approverCode, validCountDate, printNo, visaCode, groupNo From PrpPmain Where " + conditions, values);
	}

	/**
	 * Shared by both findByConditions overloads. It builds one PrpPmainSchema per result row, in
	 * the order the database returns them, since no ORDER BY is added unless the conditions text
	 * carries one.
	 */
	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		// Parameters are 1-based, so values[0] binds the first ?. The array length must match the
		// number of ? in the statement.
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		// When no row matches, the caller gets this empty Vector, not null, which is what getInfo
		// tests with size().
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			// Each row becomes a plain PrpPmainSchema, not a DBPrpPmain, so the returned rows
			// carry no database methods of their own.
			PrpPmainSchema schema = new PrpPmainSchema();
			// Every string and numeric column is read with getString and passed through
			// StringUtils.trimToEmpty. Amounts such as chgAmount therefore arrive as text and are
			// parsed again only when insert or update writes them back.
			schema.setEndorseNo(StringUtils.trimToEmpty(resultSet.getString("endorseNo")));
			schema.setClassCode(StringUtils.trimToEmpty(resultSet.getString("classCode")));
			schema.setComCode(StringUtils.trimToEmpty(resultSet.getString("comCode")));
			schema.setHandler1Code(StringUtils.trimToEmpty(resultSet.getString("handler1Code")));
			schema.setHandlerCode(StringUtils.trimToEmpty(resultSet.getString("handlerCode")));
			schema.setMakeCom(StringUtils.trimToEmpty(resultSet.getString("makeCom")));
			schema.setOperatorCode(StringUtils.trimToEmpty(resultSet.getString("operatorCode")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			schema.setBusinessFlag(StringUtils.trimToEmpty(resultSet.getString("businessFlag")));
			schema.setChgAmount(StringUtils.trimToEmpty(resultSet.getString("chgAmount")));
			schema.setChgLimitAmount(StringUtils.trimToEmpty(resultSet.getString("chgLimitAmount")));
			schema.setChgPremium(StringUtils.trimToEmpty(resultSet.getString("chgPremium")));
			schema.setCoinsFlag(StringUtils.trimToEmpty(resultSet.getString("coinsFlag")));
			schema.setCurrency(StringUtils.trimToEmpty(resultSet.getString("currency")));
			schema.setDisRate1(StringUtils.trimToEmpty(resultSet.getString("disRate1")));
			// The five date columns are read with getTimestamp and kept as the text of a DateTime
			// built with the YEAR_TO_DAY setting, unlike the other columns, which go through
			// trimToEmpty.
			schema.setEndDate(new DateTime(resultSet.getTimestamp("endDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setInputDate(new DateTime(resultSet.getTimestamp("inputDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setInsuredAddress(StringUtils.trimToEmpty(resultSet.getString("insuredAddress")));
			schema.setInsuredName(StringUtils.trimToEmpty(resultSet.getString("insuredName")));
			schema.setLimitAmount(StringUtils.trimToEmpty(resultSet.getString("limitAmount")));
			schema.setOthFlag(StringUtils.trimToEmpty(resultSet.getString("othFlag")));
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setPolicyType(StringUtils.trimToEmpty(resultSet.getString("policyType")));
			schema.setProposalNo(StringUtils.trimToEmpty(resultSet.getString("proposalNo")));
			schema.setReinsFlag(StringUtils.trimToEmpty(resultSet.getString("reinsFlag")));
			schema.setShareHolderFlag(StringUtils.trimToEmpty(resultSet.getString("shareHolderFlag")));
			schema.setStartDate(new DateTime(resultSet.getTimestamp("startDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setSumAmount(StringUtils.trimToEmpty(resultSet.getString("sumAmount")));
			schema.setSumPremium(StringUtils.trimToEmpty(resultSet.getString("sumPremium")));
			schema.setUnderWriteEndDate(new DateTime(resultSet.getTimestamp("underWriteEndDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setUnderWriteFlag(StringUtils.trimToEmpty(resultSet.getString("underWriteFlag")));
			schema.setAgentCode(StringUtils.trimToEmpty(resultSet.getString("agentCode")));
			schema.setArticleType(StringUtils.trimToEmpty(resultSet.getString("articleType")));
			schema.setAutonomyAdjustValue(StringUtils.trimToEmpty(resultSet.getString("autonomyAdjustValue")));
			schema.setBasePerformanceRate(StringUtils.trimToEmpty(resultSet.getString("basePerformanceRate")));
			schema.setBusinessNature(StringUtils.trimToEmpty(resultSet.getString("businessNature")));
			schema.setBusinessType(StringUtils.trimToEmpty(resultSet.getString("businessType")));
			schema.setBusinessType1(StringUtils.trimToEmpty(resultSet.getString("businessType1")));
			schema.setChannelAdjustValue(StringUtils.trimToEmpty(resultSet.getString("channelAdjustValue")));
			schema.setContractNo(StringUtils.trimToEmpty(resultSet.getString("contractNo")));
			schema.setDisRate(StringUtils.trimToEmpty(resultSet.getString("disRate")));
			schema.setEndHour(StringUtils.trimToEmpty(resultSet.getString("endHour")));
			schema.setHopeDiscount(StringUtils.trimToEmpty(resultSet.getString("hopeDiscount")));
			schema.setInsuredCode(StringUtils.trimToEmpty(resultSet.getString("insuredCode")));
			schema.setAppliCode(StringUtils.trimToEmpty(resultSet.getString("appliCode")));
			schema.setAppliName(StringUtils.trimToEmpty(resultSet.getString("appliName")));
			schema.setIsSeeFeeFlag(StringUtils.trimToEmpty(resultSet.getString("isSeeFeeFlag")));
			schema.setRemark(StringUtils.trimToEmpty(resultSet.getString("remark")));
			schema.setStartHour(StringUtils.trimToEmpty(resultSet.getString("startHour")));
			schema.setSumNoTaxPremium(StringUtils.trimToEmpty(resultSet.getString("sumNoTaxPremium")));
			schema.setSumQuantity(StringUtils.trimToEmpty(resultSet.getString("sumQuantity")));
			schema.setSumTaxFee(StringUtils.trimToEmpty(resultSet.getString("sumTaxFee")));
			schema.setStatQuantity(StringUtils.trimToEmpty(resultSet.getString("statQuantity")));
			schema.setUnderWriteCode(StringUtils.trimToEmpty(resultSet.getString("underWriteCode")));
			schema.setUnderWriteName(StringUtils.trimToEmpty(resultSet.getString("underWriteName")));
			schema.setApproverCode(StringUtils.trimToEmpty(resultSet.getString("approverCode")));
			schema.setValidCountDate(new DateTime(resultSet.getTimestamp("validCountDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setPrintNo(StringUtils.trimToEmpty(resultSet.getString("printNo")));
			schema.setVisaCode(StringUtils.trimToEmpty(resultSet.getString("visaCode")));
			schema.setGroupNo(StringUtils.trimToEmpty(resultSet.getString("groupNo")));
			rows.add(schema);
		}
		// Every row has already been copied into the Vector, so the returned schemas do not depend
		// on the cursor that is closed here.
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}

	/**
	 * Reads the row of the given key into this object; returns 0 when it is found and 100
	 * when it is not (the row then stays as it was).
	 */
	public int getInfo(DbPool dbpool, String endorseNo) throws Exception {
		// The key is bound as a parameter, not written into the SQL text, so any characters in
		// endorseNo are taken as a plain value.
		Vector rows = findByConditions(dbpool, "endorseNo = ?", new String[] { endorseNo });
		// 100 means not found and 0 means found, so callers must test the returned int; a missing
		// row raises no exception, and the fields of this object stay as they were.
		if (rows.size() == 0) {
			return 100;
		}
		// Only the first row is used. If endorseNo is not unique, which row is copied depends on
		// the order the query returns.
		setSchema((PrpPmainSchema) rows.get(0));
		return 0;
	}

	/**
	 * Opens a DbPool on the data source named by the DDCCDATASOURCE property of SysConfig, reads
	 * the row into this object through getInfo(DbPool, String) and passes on its 0 or 100.
	 */
	public int getInfo(String endorseNo) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			return getInfo(dbpool, endorseNo);
		} finally {
			// The finally block closes the pool on every path: when the row is found, when it is
			// missing, and when the open or the query throws.
			dbpool.close();
		}
	}

	/** Deletes the rows that the WHERE part selects, each ? of it standing for the next of the given values. */
	public void delete(DbPool dbpool, String conditions, String[] values) throws Exception {
		// As in findByConditions, the conditions text becomes part of the SQL as written. An empty
		// conditions string leaves the statement ending in "Where", which is not valid SQL.
		dbpool.prepareStatement("Delete From PrpPmain Where " + conditions);
		// The values are bound as strings from parameter 1 upward, one for each ? in the
		// conditions.
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		// Every row the predicate matches is removed in one statement. A predicate that matches
		// nothing deletes nothing and raises no error.
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
