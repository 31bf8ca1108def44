/*
 * Holds one PrpCmainOrigin row as 56 String properties: the same columns as PrpCmainGJSchema,
 * without endorseNo and with limitAmount spelled limitamount. Each field starts as the empty
 * string and is read or replaced only through its own accessor pair, which passes values through
 * unchanged. Fields never depend on one another and may be set in any order. Amounts, rates,
 * counts, dates and hours all stay text for the caller to parse.
 */
package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpCmainOrigin in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpCmainOriginSchema implements Serializable {
	/**
	 * The fixed value 1 keeps older streams readable after fields change. Any field absent from
	 * such a stream deserializes as null rather than "", because this class's initializers do not
	 * run during deserialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The row carries no endorsement number, so filling it from a PrpCmainGJSchema drops
	 * endorseNo, and a GJ row filled from it gets no value for that field. policyNo starts as ""
	 * like every other field, and nothing here requires it to be set.
	 */
	private String policyNo = "";
	/**
	 * validCountDate, startDate, underWriteEndDate and the other date and hour fields accept any
	 * text. String comparison follows time order only for padded, fixed-width text:
	 * "7".compareTo("12") is positive, so hour "7" sorts after hour "12" unless written "07".
	 */
	private String validCountDate = "";
	private String classCode = "";
	private String riskCode = "";
	private String startDate = "";
	/**
	 * sumAmount and sumPremium are text: compareTo ranks "900" above "1000", and "100" + "50"
	 * concatenates to "10050". Convert them with BigDecimal or Double before comparing or adding,
	 * and guard against the "" default.
	 */
	private String sumAmount = "";
	private String sumPremium = "";
	private String underWriteEndDate = "";
	private String agentCode = "";
	private String articleType = "";
	/**
	 * autonomyAdjustValue, basePerformanceRate, channelAdjustValue, disRate, disRate1 and
	 * hopeDiscount are stored verbatim. "1" and "1.00" are unequal strings yet the same number, so
	 * compare them numerically.
	 */
	private String autonomyAdjustValue = "";
	private String basePerformanceRate = "";
	private String businessNature = "";
	private String businessType = "";
	private String businessType1 = "";
	private String channelAdjustValue = "";
	private String comCode = "";
	private String contractNo = "";
	private String currency = "";
	private String disRate = "";
	private String disRate1 = "";
	private String endDate = "";
	private String endHour = "";
	private String handler1Code = "";
	private String handlerCode = "";
	private String hopeDiscount = "";
	private String inputDate = "";
	private String insuredCode = "";
	private String insuredName = "";
	private String insuredAddress = "";
	/**
	 * Applicant and insured codes and names are kept apart, and filling one pair never copies into
	 * the other.
	 */
	private String appliCode = "";
	private String appliName = "";
	private String isSeeFeeFlag = "";
	private String makeCom = "";
	private String operatorCode = "";
	private String policyType = "";
	private String remark = "";
	private String startHour = "";
	/**
	 * sumNoTaxPremium, sumTaxFee and the two quantity fields are also text. Integer.parseInt("")
	 * and Integer.parseInt("2.5") both throw NumberFormatException, so pick a parser that fits the
	 * stored form.
	 */
	private String sumNoTaxPremium = "";
	private String sumQuantity = "";
	private String sumTaxFee = "";
	private String statQuantity = "";
	/**
	 * Flag setters take any string, including null, and hold it without checking it against a set
	 * of allowed values.
	 */
	private String coinsFlag = "";
	private String shareHolderFlag = "";
	private String businessFlag = "";
	private String othFlag = "";
	private String underWriteFlag = "";
	private String underWriteCode = "";
	private String underWriteName = "";
	private String approverCode = "";
	private String printNo = "";
	private String visaCode = "";
	private String groupNo = "";
	private String proposalNo = "";
	private String endorseTimes = "";
	/**
	 * Named limitamount in lower case, so its JavaBeans property is limitamount, not limitAmount.
	 * A property-name copy to or from PrpCmainGJSchema misses it, and it must be moved explicitly
	 * through getLimitamount and setLimitamount.
	 */
	private String limitamount = "";

	/**
	 * Each setter assigns its argument as is: no trimming and no null guard. After
	 * setPolicyNo(null), getPolicyNo yields null rather than "".
	 */
	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setValidCountDate(String validCountDate) {
		this.validCountDate = validCountDate;
	}

	public String getValidCountDate() {
		return validCountDate;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public String getClassCode() {
		return classCode;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setSumAmount(String sumAmount) {
		this.sumAmount = sumAmount;
	}

	public String getSumAmount() {
		return sumAmount;
	}

	public void setSumPremium(String sumPremium) {
		this.sumPremium = sumPremium;
	}

	public String getSumPremium() {
		return sumPremium;
	}

	public void setUnderWriteEndDate(String underWriteEndDate) {
		this.underWriteEndDate = underWriteEndDate;
	}

	public String getUnderWriteEndDate() {
		return underWriteEndDate;
	}

	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}

	public String getAgentCode() {
		return agentCode;
	}

	public void setArticleType(String articleType) {
		this.articleType = articleType;
	}

	public String getArticleType() {
		return articleType;
	}

	public void setAutonomyAdjustValue(String autonomyAdjustValue) {
		this.autonomyAdjustValue = autonomyAdjustValue;
	}

	public String getAutonomyAdjustValue() {
		return autonomyAdjustValue;
	}

	public void setBasePerformanceRate(String basePerformanceRate) {
		this.basePerformanceRate = basePerformanceRate;
	}

	public String getBasePerformanceRate() {
		return basePerformanceRate;
	}

	public void setBusinessNature(String businessNature) {
		this.businessNature = businessNature;
	}

	public String getBusinessNature() {
		return businessNature;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType1(String businessType1) {
		this.businessType1 = businessType1;
	}

	public String getBusinessType1() {
		return businessType1;
	}

	public void setChannelAdjustValue(String channelAdjustValue) {
		this.channelAdjustValue = channelAdjustValue;
	}

	public String getChannelAdjustValue() {
		return channelAdjustValue;
	}

	public void setComCode(String comCode) {
		this.comCode = comCode;
	}

	public String getComCode() {
		return comCode;
	}

	public void setContractNo(String contractNo) {
		this.contractNo = contractNo;
	}

	public String getContractNo() {
		return contractNo;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCurrency() {
		return currency;
	}

	public void setDisRate(String disRate) {
		this.disRate = disRate;
	}

	public String getDisRate() {
		return disRate;
	}

	public void setDisRate1(String disRate1) {
		this.disRate1 = disRate1;
	}

	public String getDisRate1() {
		return disRate1;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndHour(String endHour) {
		this.endHour = endHour;
	}

	public String getEndHour() {
		return endHour;
	}

	public void setHandler1Code(String handler1Code) {
		this.handler1Code = handler1Code;
	}

	public String getHandler1Code() {
		return handler1Code;
	}

	public void setHandlerCode(String handlerCode) {
		this.handlerCode = handlerCode;
	}

	public String getHandlerCode() {
		return handlerCode;
	}

	public void setHopeDiscount(String hopeDiscount) {
		this.hopeDiscount = hopeDiscount;
	}

	public String getHopeDiscount() {
		return hopeDiscount;
	}

	public void setInputDate(String inputDate) {
		this.inputDate = inputDate;
	}

	public String getInputDate() {
		return inputDate;
	}

	public void setInsuredCode(String insuredCode) {
		this.insuredCode = insuredCode;
	}

	public String getInsuredCode() {
		return insuredCode;
	}

	public void setInsuredName(String insuredName) {
		this.insuredName = insuredName;
	}

	public String getInsuredName() {
		return insuredName;
	}

	public void setInsuredAddress(String insuredAddress) {
		this.insuredAddress = insuredAddress;
	}

	public String getInsuredAddress() {
		return insuredAddress;
	}

	public void setAppliCode(String appliCode) {
		this.appliCode = appliCode;
	}

	public String getAppliCode() {
		return appliCode;
	}

	public void setAppliName(String appliName) {
		this.appliName = appliName;
	}

	public String getAppliName() {
		return appliName;
	}

	public void setIsSeeFeeFlag(String isSeeFeeFlag) {
		this.isSeeFeeFlag = isSeeFeeFlag;
	}

	public String getIsSeeFeeFlag() {
		return isSeeFeeFlag;
	}

	public void setMakeCom(String makeCom) {
		this.makeCom = makeCom;
	}

	public String getMakeCom() {
		return makeCom;
	}

	public void setOperatorCode(String operatorCode) {
		this.operatorCode = operatorCode;
	}

	public String getOperatorCode() {
		return operatorCode;
	}

	public void setPolicyType(String policyType) {
		this.policyType = policyType;
	}

	public String getPolicyType() {
		return policyType;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public void setStartHour(String startHour) {
		this.startHour = startHour;
	}

	public String getStartHour() {
		return startHour;
	}

	public void setSumNoTaxPremium(String sumNoTaxPremium) {
		this.sumNoTaxPremium = sumNoTaxPremium;
	}

	public String getSumNoTaxPremium() {
		return sumNoTaxPremium;
	}

	public void setSumQuantity(String sumQuantity) {
		this.sumQuantity = sumQuantity;
	}

	public String getSumQuantity() {
		return sumQuantity;
	}

	public void setSumTaxFee(String sumTaxFee) {
		this.sumTaxFee = sumTaxFee;
	}

	public String getSumTaxFee() {
		return sumTaxFee;
	}

	public void setStatQuantity(String statQuantity) {
		this.statQuantity = statQuantity;
	}

	public String getStatQuantity() {
		return statQuantity;
	}

	public void setCoinsFlag(String coinsFlag) {
		this.coinsFlag = coinsFlag;
	}

	public String getCoinsFlag() {
		return coinsFlag;
	}

	public void setShareHolderFlag(String shareHolderFlag) {
		this.shareHolderFlag = shareHolderFlag;
	}

	public String getShareHolderFlag() {
		return shareHolderFlag;
	}

	public void setBusinessFlag(String businessFlag) {
		this.businessFlag = businessFlag;
	}

	public String getBusinessFlag() {
		return businessFlag;
	}

	public void setOthFlag(String othFlag) {
		this.othFlag = othFlag;
	}

	public String getOthFlag() {
		return othFlag;
	}

	public void setUnderWriteFlag(String underWriteFlag) {
		this.underWriteFlag = underWriteFlag;
	}

	public String getUnderWriteFlag() {
		return underWriteFlag;
	}

	public void setUnderWriteCode(String underWriteCode) {
		this.underWriteCode = underWriteCode;
	}

	public String getUnderWriteCode() {
		return underWriteCode;
	}

	public void setUnderWriteName(String underWriteName) {
		this.underWriteName = underWriteName;
	}

	public String getUnderWriteName() {
		return underWriteName;
	}

	public void setApproverCode(String approverCode) {
		this.approverCode = approverCode;
	}

	public String getApproverCode() {
		return approverCode;
	}

	public void setPrintNo(String printNo) {
		this.printNo = printNo;
	}

	public String getPrintNo() {
		return printNo;
	}

	public void setVisaCode(String visaCode) {
		this.visaCode = visaCode;
	}

	public String getVisaCode() {
		return visaCode;
	}

	public void setGroupNo(String groupNo) {
		this.groupNo = groupNo;
	}

	public String getGroupNo() {
		return groupNo;
	}

	public void setProposalNo(String proposalNo) {
		this.proposalNo = proposalNo;
	}

	public String getProposalNo() {
		return proposalNo;
	}

	/**
	 * endorseTimes is numeric text. Incrementing "4" means parsing to 4, adding 1 and storing "5";
	 * concatenating "4" + 1 would store "41".
	 */
	public void setEndorseTimes(String endorseTimes) {
		this.endorseTimes = endorseTimes;
	}

	public String getEndorseTimes() {
		return endorseTimes;
	}

	public void setLimitamount(String limitamount) {
		this.limitamount = limitamount;
	}

	/**
	 * Without equals or hashCode, rows with identical values compare unequal unless they are the
	 * same instance, so collections treat each instance as distinct.
	 */
	public String getLimitamount() {
		return limitamount;
	}
}
