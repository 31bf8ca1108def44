/*
 * Maps one PrpTmain row, keyed by proposalNo, between the database and the schema fields this
 * object inherits. getInfo fetches the row through findByConditions and findBySql into a fresh
 * PrpTmainSchema, and setSchema then copies that row into this object. update writes the fields
 * back with a single UPDATE keyed on proposalNo. getInfo and update each have one form that takes
 * a DbPool the caller owns, and another that opens a DbPool on the DDCCDATASOURCE property and
 * closes it in finally. Dates travel as DateTime text; numbers travel as strings that update
 * parses before binding.
 */
package com.sylarix.prpall.dbsvr.tb;

import com.sylarix.prpall.schema.PrpTmainSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpTmain in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpTmain extends PrpTmainSchema {
	/**
	 * An explicit serialVersionUID of 1L keeps the serialized form's identity fixed rather than
	 * derived from the shape of the class.
	 */
	private static final long serialVersionUID = 1L;

	public DBPrpTmain() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(PrpTmainSchema schema) {
		// Copies the 55 columns field by field, key first. A column added to the table needs a
		// line here as well as in update and findBySql, or getInfo will leave that field at its
		// old value.
		setProposalNo(schema.getProposalNo());
		setStartDate(schema.getStartDate());
		setUnderWriteFlag(schema.getUnderWriteFlag());
		setValidCountDate(schema.getValidCountDate());
		setAppliCode(schema.getAppliCode());
		setAppliName(schema.getAppliName());
		setApproverCode(schema.getApproverCode());
		setBasePerformanceRate(schema.getBasePerformanceRate());
		setBusinessFlag(schema.getBusinessFlag());
		setClassCode(schema.getClassCode());
		setCoinsFlag(schema.getCoinsFlag());
		setComCode(schema.getComCode());
		setCurrency(schema.getCurrency());
		setDisRate(schema.getDisRate());
		setDisRate1(schema.getDisRate1());
		setEndDate(schema.getEndDate());
		setInputDate(schema.getInputDate());
		setInsuredCode(schema.getInsuredCode());
		setInsuredName(schema.getInsuredName());
		setLimitAmount(schema.getLimitAmount());
		setOthFlag(schema.getOthFlag());
		setPolicyNo(schema.getPolicyNo());
		setPolicyType(schema.getPolicyType());
		setRiskCode(schema.getRiskCode());
		setShareHolderFlag(schema.getShareHolderFlag());
		setStartHour(schema.getStartHour());
		setSumAmount(schema.getSumAmount());
		setSumPremium(schema.getSumPremium());
		setUnderWriteCode(schema.getUnderWriteCode());
		setUnderWriteEndDate(schema.getUnderWriteEndDate());
		setUnderWriteName(schema.getUnderWriteName());
		setInsuredAddress(schema.getInsuredAddress());
		setAgentCode(schema.getAgentCode());
		setArticleType(schema.getArticleType());
		setAutonomyAdjustValue(schema.getAutonomyAdjustValue());
		setBusinessNature(schema.getBusinessNature());
		setBusinessType(schema.getBusinessType());
		setBusinessType1(schema.getBusinessType1());
		setChannelAdjustValue(schema.getChannelAdjustValue());
		setContractNo(schema.getContractNo());
		setEndHour(schema.getEndHour());
		setGroupNo(schema.getGroupNo());
		setHandler1Code(schema.getHandler1Code());
		setHandlerCode(schema.getHandlerCode());
		setHopeDiscount(schema.getHopeDiscount());
		setIsSeeFeeFlag(schema.getIsSeeFeeFlag());
		setMakeCom(schema.getMakeCom());
		setRemark(schema.getRemark());
		setSumNoTaxPremium(schema.getSumNoTaxPremium());
		setSumQuantity(schema.getSumQuantity());
		setSumTaxFee(schema.getSumTaxFee());
		setOperatorCode(schema.getOperatorCode());
		setStatQuantity(schema.getStatQuantity());
		setPrintNo(schema.getPrintNo());
		setVisaCode(schema.getVisaCode());
	}

	/** Writes this row over the stored row of the same key. */
	public void update(DbPool dbpool) throws Exception {
		// Sets 54 columns and matches on proposalNo, so the key itself is never changed here. The
		// placeholders are numbered left to right, and the binds below must follow that exact
		// order, with proposalNo as parameter 55.
		dbpool.prepareStatement("Update PrpTmain Set startDate = ?, underWriteFlag = ?, validCountDate = ?, appliCode = ?, appliName = ?, approverCode = ?, basePerformanceRate = ?, businessFlag = ?, classCode = ?, coinsFlag = ?, comCode = ?, currency = ?, disRate = ?, disRate1 = ?, endDate = ?, inputDate = ?, insuredCode = ?, insuredName = ?, limitAmount = ?, othFlag = ?, policyNo = ?, policyType = ?, riskCode = ?, shareHolderFlag = ?, startHour = ?, sumAmount = ?, sumPremium = ?, underWriteCode = ?, underWriteEndDate = ?, underWriteName = ?, insuredAddress = ?, agentCode = ?, articleType = ?, autonomyAdjustValue = ?, businessNature = ?, businessType = ?, businessType1 = ?, channelAdjustValue = ?, contractNo = ?, endHour = ?, groupNo = ?, handler1Code = ?, handlerCode = ?, hopeDiscount = ?, isSeeFeeFlag = ?, makeCom = ?, remark = ?, sumNoTaxPremium = ?, sumQuantity = ?, sumTaxFee = ?, operatorCode = ?, statQuantity = ?, printNo = ?, visaCode = ? Where proposalNo = ?");
		// Date columns are bound with setDateTime straight from the stored text, the same text
		// findBySql produced through DateTime.
		dbpool.setDateTime(1, getStartDate());
		dbpool.setString(2, getUnderWriteFlag());
		dbpool.setDateTime(3, getValidCountDate());
		dbpool.setString(4, getAppliCode());
		dbpool.setString(5, getAppliName());
		dbpool.setString(6, getApproverCode());
		// Numeric columns pass through ChgData.chgStrZero before Double.parseDouble. Text the
		// parse cannot read throws NumberFormatException, and the UPDATE is not executed.
		dbpool.setDouble(7, Double.parseDouble(ChgData.chgStrZero(getBasePerformanceRate())));
		dbpool.setString(8, getBusinessFlag());
		dbpool.setString(9, getClassCode());
		dbpool.setString(10, getCoinsFlag());
		dbpool.setString(11, getComCode());
		dbpool.setString(12, getCurrency());
		dbpool.setDouble(13, Double.parseDouble(ChgData.chgStrZero(getDisRate())));
		dbpool.setDouble(14, Double.parseDouble(ChgData.chgStrZero(getDisRate1())));
		dbpool.setDateTime(15, getEndDate());
		dbpool.setDateTime(16, getInputDate());
		dbpool.setString(17, getInsuredCode());
		dbpool.setString(18, getInsuredName());
		dbpool.setDouble(19, Double.parseDouble(ChgData.chgStrZero(getLimitAmount())));
		dbpool.setString(20, getOthFlag());
		dbpool.setString(21, getPolicyNo());
		dbpool.setString(22, getPolicyType());
		dbpool.setString(23, getRiskCode());
		dbpool.setString(24, getShareHolderFlag());
		// startHour, like endHour at 40, binds as an int, so the text chgStrZero returns must be a
		// whole number for Integer.parseInt; a decimal form throws NumberFormatException.
		dbpool.setInt(25, Integer.parseInt(ChgData.chgStrZero(getStartHour())));
		dbpool.setDouble(26, Double.parseDouble(ChgData.chgStrZero(getSumAmount())));
		dbpool.setDouble(27, Double.parseDouble(ChgData.chgStrZero(getSumPremium())));
		dbpool.setString(28, getUnderWriteCode());
		// underWriteEndDate binds as a date at 29, between underWriteCode and underWriteName,
		// matching its place in the SET list.
		dbpool.setDateTime(29, getUnderWriteEndDate());
		dbpool.setString(30, getUnderWriteName());
		dbpool.setString(31, getInsuredAddress());
		dbpool.setString(32, getAgentCode());
		dbpool.setString(33, getArticleType());
		dbpool.setDouble(34, Double.parseDouble(ChgData.chgStrZero(getAutonomyAdjustValue())));
		dbpool.setString(35, getBusinessNature());
		dbpool.setString(36, getBusinessType());
		dbpool.setString(37, getBusinessType1());
		dbpool.setDouble(38, Double.parseDouble(ChgData.chgStrZero(getChannelAdjustValue())));
		dbpool.setString(39, getContractNo());
		dbpool.setInt(40, Integer.parseInt(ChgData.chgStrZero(getEndHour())));
		dbpool.setString(41, getGroupNo());
		dbpool.setString(42, getHandler1Code());
		dbpool.setString(43, getHandlerCode());
		dbpool.setDouble(44, Double.parseDouble(ChgData.chgStrZero(getHopeDiscount())));
		dbpool.setString(45, getIsSeeFeeFlag());
		dbpool.setString(46, getMakeCom());
		dbpool.setString(47, getRemark());
		dbpool.setDouble(48, Double.parseDouble(ChgData.chgStrZero(getSumNoTaxPremium())));
		dbpool.setDouble(49, Double.parseDouble(ChgData.chgStrZero(getSumQuantity())));
		dbpool.setDouble(50, Double.parseDouble(ChgData.chgStrZero(getSumTaxFee())));
		dbpool.setString(51, getOperatorCode());
		dbpool.setDouble(52, Double.parseDouble(ChgData.chgStrZero(getStatQuantity())));
		dbpool.setString(53, getPrintNo());
		dbpool.setString(54, getVisaCode());
		// The WHERE key comes last. If no stored row has this proposalNo, the statement changes
		// nothing, and the code reads no result from executePreparedUpdate to notice it.
		dbpool.setString(55, getProposalNo());
		// Runs only after all 55 parameters are set; a skipped index would leave a placeholder
		// with no value.
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** Writes this row through a connection of its own. */
	public void update() throws Exception {
		// A DbPool of its own, so this UPDATE shares no DbPool with the caller's other work.
		DbPool dbpool = new DbPool();
		try {
			// The data source name comes from SysConfig under DDCCDATASOURCE, the same key that
			// getInfo(String) uses.
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			update(dbpool);
		} finally {
			// Closes the pool on success and on any exception thrown by open or update.
			dbpool.close();
		}
	}

	/** The rows that the WHERE part selects, each as a new PrpTmainSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// An empty values array, so conditions must carry no ? markers.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// The select list names the 55 columns that setSchema copies and update writes back, and
		// findBySql reads them by name. With conditions "proposalNo = ?" and values {"P1"}, the
		// statement ends "From PrpTmain Where proposalNo = ?" and "P1" binds as parameter 1.
		return findBySql(dbpool, "Select proposalNo, startDate, underWriteFlag, validCountDate, appliCode, appliName, approverCode, basePerformanceRate, businessFlag, classCode, coinsFlag, comCode, currency, disRate, disRate1, endDate, inputDate, insuredCode, insuredName, limitAmount, othFlag, policyNo, policyType, riskCode, shareHolderFlag, startHour, sumAmount, sumPremium, underWriteCode, underWriteEndDate, underWriteName, insuredAddress, agentCode, articleType, autonomyAdjustValue, businessNature, businessType, businessType1, channelAdjustValue, contractNo, endHour, groupNo, handler1Code, handlerCode, hopeDiscount, isSeeFeeFlag, makeCom, remark, sumNoTaxPremium, sumQuantity, sumTaxFee, operatorCode, statQuantity, printNo, visaCode From PrpTmain Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			// i + 1 since JDBC parameters are numbered from 1; each value binds as a string.
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			// A new PrpTmainSchema is made for each row, not this object; getInfo copies one of
			// them in through setSchema.
			PrpTmainSchema schema = new PrpTmainSchema();
			schema.setProposalNo(StringUtils.trimToEmpty(resultSet.getString("proposalNo")));
			// Five date columns (startDate, validCountDate, endDate, inputDate and
			// underWriteEndDate) come through getTimestamp and DateTime at YEAR_TO_DAY. All other
			// columns, numbers included, are read as strings and passed through trimToEmpty.
			schema.setStartDate(new DateTime(resultSet.getTimestamp("startDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setUnderWriteFlag(StringUtils.trimToEmpty(resultSet.getString("underWriteFlag")));
			schema.setValidCountDate(new DateTime(resultSet.getTimestamp("validCountDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setAppliCode(StringUtils.trimToEmpty(resultSet.getString("appliCode")));
			schema.setAppliName(StringUtils.trimToEmpty(resultSet.getString("appliName")));
			schema.setApproverCode(StringUtils.trimToEmpty(resultSet.getString("approverCode")));
			// basePerformanceRate is kept as text here and parsed back to a double only in update,
			// as are the other numeric columns.
			schema.setBasePerformanceRate(StringUtils.trimToEmpty(resultSet.getString("basePerformanceRate")));
			schema.setBusinessFlag(StringUtils.trimToEmpty(resultSet.getString("businessFlag")));
			schema.setClassCode(StringUtils.trimToEmpty(resultSet.getString("classCode")));
			schema.setCoinsFlag(StringUtils.trimToEmpty(resultSet.getString("coinsFlag")));
			schema.setComCode(StringUtils.trimToEmpty(resultSet.getString("comCode")));
			schema.setCurrency(StringUtils.trimToEmpty(resultSet.getString("currency")));
			schema.setDisRate(StringUtils.trimToEmpty(resultSet.getString("disRate")));
			schema.setDisRate1(StringUtils.trimToEmpty(resultSet.getString("disRate1")));
			schema.setEndDate(new DateTime(resultSet.getTimestamp("endDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setInputDate(new DateTime(resultSet.getTimestamp("inputDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setInsuredCode(StringUtils.trimToEmpty(resultSet.getString("insuredCode")));
			schema.setInsuredName(StringUtils.trimToEmpty(resultSet.getString("insuredName")));
			schema.setLimitAmount(StringUtils.trimToEmpty(resultSet.getString("limitAmount")));
			schema.setOthFlag(StringUtils.trimToEmpty(resultSet.getString("othFlag")));
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setPolicyType(StringUtils.trimToEmpty(resultSet.getString("policyType")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			schema.setShareHolderFlag(StringUtils.trimToEmpty(resultSet.getString("shareHolderFlag")));
			schema.setStartHour(StringUtils.trimToEmpty(resultSet.getString("startHour")));
			schema.setSumAmount(StringUtils.trimToEmpty(resultSet.getString("sumAmount")));
			schema.setSumPremium(StringUtils.trimToEmpty(resultSet.getString("sumPremium")));
			schema.setUnderWriteCode(StringUtils.trimToEmpty(resultSet.getString("underWriteCode")));
			schema.setUnderWriteEndDate(new DateTime(resultSet.getTimestamp("underWriteEndDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setUnderWriteName(StringUtils.trimToEmpty(resultSet.getString("underWriteName")));
			schema.setInsuredAddress(StringUtils.trimToEmpty(resultSet.getString("insuredAddress")));
			schema.setAgentCode(StringUtils.trimToEmpty(resultSet.getString("agentCode")));
			schema.setArticleType(StringUtils.trimToEmpty(resultSet.getString("articleType")));
			schema.setAutonomyAdjustValue(StringUtils.trimToEmpty(resultSet.getString("autonomyAdjustValue")));
			schema.setBusinessNature(StringUtils.trimToEmpty(resultSet.getString("businessNature")));
			schema.setBusinessType(StringUtils.trimToEmpty(resultSet.getString("businessType")));
			schema.setBusinessType1(StringUtils.trimToEmpty(resultSet.getString("businessType1")));
			schema.setChannelAdjustValue(StringUtils.trimToEmpty(resultSet.getString("channelAdjustValue")));
			schema.setContractNo(StringUtils.trimToEmpty(resultSet.getString("contractNo")));
			// endHour is read back as text; update later needs it to parse with Integer.parseInt.
			schema.setEndHour(StringUtils.trimToEmpty(resultSet.getString("endHour")));
			schema.setGroupNo(StringUtils.trimToEmpty(resultSet.getString("groupNo")));
			schema.setHandler1Code(StringUtils.trimToEmpty(resultSet.getString("handler1Code")));
			schema.setHandlerCode(StringUtils.trimToEmpty(resultSet.getString("handlerCode")));
			schema.setHopeDiscount(StringUtils.trimToEmpty(resultSet.getString("hopeDiscount")));
			schema.setIsSeeFeeFlag(StringUtils.trimToEmpty(resultSet.getString("isSeeFeeFlag")));
			schema.setMakeCom(StringUtils.trimToEmpty(resultSet.getString("makeCom")));
			schema.setRemark(StringUtils.trimToEmpty(resultSet.getString("remark")));
			schema.setSumNoTaxPremium(StringUtils.trimToEmpty(resultSet.getString("sumNoTaxPremium")));
			schema.setSumQuantity(StringUtils.trimToEmpty(resultSet.getString("sumQuantity")));
			schema.setSumTaxFee(StringUtils.trimToEmpty(resultSet.getString("sumTaxFee")));
			schema.setOperatorCode(StringUtils.trimToEmpty(resultSet.getString("operatorCode")));
			schema.setStatQuantity(StringUtils.trimToEmpty(resultSet.getString("statQuantity")));
			schema.setPrintNo(StringUtils.trimToEmpty(resultSet.getString("printNo")));
			schema.setVisaCode(StringUtils.trimToEmpty(resultSet.getString("visaCode")));
			rows.add(schema);
		}
		// The result set is closed first, then the prepared statement; an empty result returns an
		// empty Vector.
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}

	/**
	 * Reads the row of the given key into this object; returns 0 when it is found and 100
	 * when it is not (the row then stays as it was).
	 */
	public int getInfo(DbPool dbpool, String proposalNo) throws Exception {
		// The key binds as a parameter rather than being joined into the condition text.
		Vector rows = findByConditions(dbpool, "proposalNo = ?", new String[] { proposalNo });
		// A miss returns 100 and leaves every field of this object untouched, so a caller must
		// check the code before trusting the fields.
		if (rows.size() == 0) {
			return 100;
		}
		// If several rows share the key, only rows.get(0), whichever row the database returned
		// first, is copied, and the rest are dropped.
		setSchema((PrpTmainSchema) rows.get(0));
		return 0;
	}

	/**
	 * Works as getInfo(DbPool, String) over a DbPool opened on the DDCCDATASOURCE property. The
	 * pool is closed in finally whether the read finds the row, misses it or throws.
	 */
	public int getInfo(String proposalNo) throws Exception {
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			// Returns the 0 or 100 of the inner getInfo once finally has closed the pool.
			return getInfo(dbpool, proposalNo);
		} finally {
			dbpool.close();
		}
	}
}
