/*
 * Stores one main record in private fields behind get/set pairs that do nothing beyond storage.
 * Every String setter routes its argument through StringUtils.rightTrim, while the numeric setters
 * and the five DateTime setters assign the argument as given. No setter cross-checks one field
 * against another, so dates, hours, rates and sums stay consistent only if callers keep them so.
 * No equals or hashCode is declared, so two instances holding identical values are still distinct
 * entries in a hash set or map.
 */
package com.sylarix.prpall.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpPmain data transfer object: one row of the table PrpPmain. This class is used to transfer data between tiers.
 */
public class PrpPmainDto implements Serializable {
	/**
	 * Pinning the UID keeps older streams readable after fields are added. A field absent from
	 * such a stream is left null or zero, because deserialization skips the "" and new DateTime()
	 * initializers.
	 */
	private static final long serialVersionUID = 1L;

	private String endorseNo = "";
	private String classCode = "";
	private String comCode = "";
	private String handler1Code = "";
	private String handlerCode = "";
	private String makeCom = "";
	private String operatorCode = "";
	private String riskCode = "";
	private String businessFlag = "";
	/**
	 * The change fields are held apart from sumAmount, limitAmount and sumPremium, and nothing
	 * here derives one group from the other. For example, setting chgPremium to 50 leaves
	 * sumPremium unchanged.
	 */
	private double chgAmount = 0d;
	private double chgLimitAmount = 0d;
	private double chgPremium = 0d;
	private String coinsFlag = "";
	private String currency = "";
	/**
	 * disRate1 and disRate are distinct fields with separate setters, so writing one leaves the
	 * other as it was.
	 */
	private double disRate1 = 0d;
	/**
	 * Each instance builds its own DateTime for every date field at construction, so two new
	 * objects never share a date instance. The starting value is whatever the DateTime no-argument
	 * constructor produces.
	 */
	private DateTime endDate = new DateTime();
	private DateTime inputDate = new DateTime();
	private String insuredAddress = "";
	private String insuredName = "";
	private double limitAmount = 0d;
	private String othFlag = "";
	private String policyNo = "";
	private String policyType = "";
	private String proposalNo = "";
	private String reinsFlag = "";
	private String shareHolderFlag = "";
	private DateTime startDate = new DateTime();
	private double sumAmount = 0d;
	private double sumPremium = 0d;
	private DateTime underWriteEndDate = new DateTime();
	private String underWriteFlag = "";
	private String agentCode = "";
	private String articleType = "";
	private double autonomyAdjustValue = 0d;
	private double basePerformanceRate = 0d;
	private String businessNature = "";
	private String businessType = "";
	private String businessType1 = "";
	private double channelAdjustValue = 0d;
	private String contractNo = "";
	private double disRate = 0d;
	/**
	 * This is a plain int whose setter has no range check, so a value such as 24 or -1 is stored
	 * as passed.
	 */
	private int endHour = 0;
	private double hopeDiscount = 0d;
	private String insuredCode = "";
	private String appliCode = "";
	private String appliName = "";
	private String isSeeFeeFlag = "";
	private String remark = "";
	/**
	 * startHour is kept apart from startDate, and this class never combines the two into one
	 * instant.
	 */
	private int startHour = 0;
	/**
	 * This field is not tied to sumPremium or sumTaxFee. For example, setting sumNoTaxPremium to
	 * 100 and sumTaxFee to 6 leaves sumPremium at its last set value, 0 by default.
	 */
	private double sumNoTaxPremium = 0d;
	/**
	 * sumQuantity and statQuantity are doubles, so fractional counts such as 2.5 can be held.
	 */
	private double sumQuantity = 0d;
	private double sumTaxFee = 0d;
	private double statQuantity = 0d;
	private String underWriteCode = "";
	private String underWriteName = "";
	private String approverCode = "";
	private DateTime validCountDate = new DateTime();
	private String printNo = "";
	private String visaCode = "";
	private String groupNo = "";

	/**
	 * Like every String setter in this class, this one keeps what StringUtils.rightTrim returns,
	 * so the getter yields that result rather than necessarily the argument itself.
	 */
	public void setEndorseNo(String endorseNo) {
		this.endorseNo = StringUtils.rightTrim(endorseNo);
	}

	public String getEndorseNo() {
		return endorseNo;
	}

	public void setClassCode(String classCode) {
		this.classCode = StringUtils.rightTrim(classCode);
	}

	public String getClassCode() {
		return classCode;
	}

	public void setComCode(String comCode) {
		this.comCode = StringUtils.rightTrim(comCode);
	}

	public String getComCode() {
		return comCode;
	}

	/**
	 * This writes handler1Code only. handlerCode has its own setter, and neither setter copies
	 * into the other.
	 */
	public void setHandler1Code(String handler1Code) {
		this.handler1Code = StringUtils.rightTrim(handler1Code);
	}

	public String getHandler1Code() {
		return handler1Code;
	}

	public void setHandlerCode(String handlerCode) {
		this.handlerCode = StringUtils.rightTrim(handlerCode);
	}

	public String getHandlerCode() {
		return handlerCode;
	}

	public void setMakeCom(String makeCom) {
		this.makeCom = StringUtils.rightTrim(makeCom);
	}

	public String getMakeCom() {
		return makeCom;
	}

	public void setOperatorCode(String operatorCode) {
		this.operatorCode = StringUtils.rightTrim(operatorCode);
	}

	public String getOperatorCode() {
		return operatorCode;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setBusinessFlag(String businessFlag) {
		this.businessFlag = StringUtils.rightTrim(businessFlag);
	}

	public String getBusinessFlag() {
		return businessFlag;
	}

	/**
	 * The numeric setters store the argument without rounding, sign or range checks, so a negative
	 * change such as -200.0 is kept as is.
	 */
	public void setChgAmount(double chgAmount) {
		this.chgAmount = chgAmount;
	}

	public double getChgAmount() {
		return chgAmount;
	}

	public void setChgLimitAmount(double chgLimitAmount) {
		this.chgLimitAmount = chgLimitAmount;
	}

	public double getChgLimitAmount() {
		return chgLimitAmount;
	}

	public void setChgPremium(double chgPremium) {
		this.chgPremium = chgPremium;
	}

	public double getChgPremium() {
		return chgPremium;
	}

	public void setCoinsFlag(String coinsFlag) {
		this.coinsFlag = StringUtils.rightTrim(coinsFlag);
	}

	public String getCoinsFlag() {
		return coinsFlag;
	}

	public void setCurrency(String currency) {
		this.currency = StringUtils.rightTrim(currency);
	}

	public String getCurrency() {
		return currency;
	}

	public void setDisRate1(double disRate1) {
		this.disRate1 = disRate1;
	}

	public double getDisRate1() {
		return disRate1;
	}

	/**
	 * The reference is assigned without a null check or copy. Passing null replaces the default
	 * instance, and getEndDate then returns null.
	 */
	public void setEndDate(DateTime endDate) {
		this.endDate = endDate;
	}

	/**
	 * This returns the stored reference itself: either the object passed to setEndDate or the one
	 * made at construction.
	 */
	public DateTime getEndDate() {
		return endDate;
	}

	public void setInputDate(DateTime inputDate) {
		this.inputDate = inputDate;
	}

	public DateTime getInputDate() {
		return inputDate;
	}

	public void setInsuredAddress(String insuredAddress) {
		this.insuredAddress = StringUtils.rightTrim(insuredAddress);
	}

	public String getInsuredAddress() {
		return insuredAddress;
	}

	public void setInsuredName(String insuredName) {
		this.insuredName = StringUtils.rightTrim(insuredName);
	}

	public String getInsuredName() {
		return insuredName;
	}

	public void setLimitAmount(double limitAmount) {
		this.limitAmount = limitAmount;
	}

	public double getLimitAmount() {
		return limitAmount;
	}

	public void setOthFlag(String othFlag) {
		this.othFlag = StringUtils.rightTrim(othFlag);
	}

	public String getOthFlag() {
		return othFlag;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setPolicyType(String policyType) {
		this.policyType = StringUtils.rightTrim(policyType);
	}

	public String getPolicyType() {
		return policyType;
	}

	public void setProposalNo(String proposalNo) {
		this.proposalNo = StringUtils.rightTrim(proposalNo);
	}

	public String getProposalNo() {
		return proposalNo;
	}

	public void setReinsFlag(String reinsFlag) {
		this.reinsFlag = StringUtils.rightTrim(reinsFlag);
	}

	public String getReinsFlag() {
		return reinsFlag;
	}

	public void setShareHolderFlag(String shareHolderFlag) {
		this.shareHolderFlag = StringUtils.rightTrim(shareHolderFlag);
	}

	public String getShareHolderFlag() {
		return shareHolderFlag;
	}

	/**
	 * No comparison with endDate is made, so a start later than the end is accepted.
	 */
	public void setStartDate(DateTime startDate) {
		this.startDate = startDate;
	}

	public DateTime getStartDate() {
		return startDate;
	}

	public void setSumAmount(double sumAmount) {
		this.sumAmount = sumAmount;
	}

	public double getSumAmount() {
		return sumAmount;
	}

	public void setSumPremium(double sumPremium) {
		this.sumPremium = sumPremium;
	}

	public double getSumPremium() {
		return sumPremium;
	}

	public void setUnderWriteEndDate(DateTime underWriteEndDate) {
		this.underWriteEndDate = underWriteEndDate;
	}

	public DateTime getUnderWriteEndDate() {
		return underWriteEndDate;
	}

	public void setUnderWriteFlag(String underWriteFlag) {
		this.underWriteFlag = StringUtils.rightTrim(underWriteFlag);
	}

	public String getUnderWriteFlag() {
		return underWriteFlag;
	}

	public void setAgentCode(String agentCode) {
		this.agentCode = StringUtils.rightTrim(agentCode);
	}

	public String getAgentCode() {
		return agentCode;
	}

	public void setArticleType(String articleType) {
		this.articleType = StringUtils.rightTrim(articleType);
	}

	public String getArticleType() {
		return articleType;
	}

	public void setAutonomyAdjustValue(double autonomyAdjustValue) {
		this.autonomyAdjustValue = autonomyAdjustValue;
	}

	public double getAutonomyAdjustValue() {
		return autonomyAdjustValue;
	}

	public void setBasePerformanceRate(double basePerformanceRate) {
		this.basePerformanceRate = basePerformanceRate;
	}

	public double getBasePerformanceRate() {
		return basePerformanceRate;
	}

	public void setBusinessNature(String businessNature) {
		this.businessNature = StringUtils.rightTrim(businessNature);
	}

	public String getBusinessNature() {
		return businessNature;
	}

	public void setBusinessType(String businessType) {
		this.businessType = StringUtils.rightTrim(businessType);
	}

	public String getBusinessType() {
		return businessType;
	}

	/**
	 * This is independent of businessType; setting one does not change the other.
	 */
	public void setBusinessType1(String businessType1) {
		this.businessType1 = StringUtils.rightTrim(businessType1);
	}

	public String getBusinessType1() {
		return businessType1;
	}

	public void setChannelAdjustValue(double channelAdjustValue) {
		this.channelAdjustValue = channelAdjustValue;
	}

	public double getChannelAdjustValue() {
		return channelAdjustValue;
	}

	public void setContractNo(String contractNo) {
		this.contractNo = StringUtils.rightTrim(contractNo);
	}

	public String getContractNo() {
		return contractNo;
	}

	public void setDisRate(double disRate) {
		this.disRate = disRate;
	}

	public double getDisRate() {
		return disRate;
	}

	public void setEndHour(int endHour) {
		this.endHour = endHour;
	}

	public int getEndHour() {
		return endHour;
	}

	public void setHopeDiscount(double hopeDiscount) {
		this.hopeDiscount = hopeDiscount;
	}

	public double getHopeDiscount() {
		return hopeDiscount;
	}

	public void setInsuredCode(String insuredCode) {
		this.insuredCode = StringUtils.rightTrim(insuredCode);
	}

	public String getInsuredCode() {
		return insuredCode;
	}

	public void setAppliCode(String appliCode) {
		this.appliCode = StringUtils.rightTrim(appliCode);
	}

	public String getAppliCode() {
		return appliCode;
	}

	public void setAppliName(String appliName) {
		this.appliName = StringUtils.rightTrim(appliName);
	}

	public String getAppliName() {
		return appliName;
	}

	/**
	 * Under JavaBeans naming, this pair exposes a property called isSeeFeeFlag rather than
	 * seeFeeFlag, which matters to anything that maps fields by property name.
	 */
	public void setIsSeeFeeFlag(String isSeeFeeFlag) {
		this.isSeeFeeFlag = StringUtils.rightTrim(isSeeFeeFlag);
	}

	public String getIsSeeFeeFlag() {
		return isSeeFeeFlag;
	}

	public void setRemark(String remark) {
		this.remark = StringUtils.rightTrim(remark);
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * As with endHour, there is no bounds check, and nothing compares startHour with endHour.
	 */
	public void setStartHour(int startHour) {
		this.startHour = startHour;
	}

	public int getStartHour() {
		return startHour;
	}

	public void setSumNoTaxPremium(double sumNoTaxPremium) {
		this.sumNoTaxPremium = sumNoTaxPremium;
	}

	public double getSumNoTaxPremium() {
		return sumNoTaxPremium;
	}

	public void setSumQuantity(double sumQuantity) {
		this.sumQuantity = sumQuantity;
	}

	public double getSumQuantity() {
		return sumQuantity;
	}

	public void setSumTaxFee(double sumTaxFee) {
		this.sumTaxFee = sumTaxFee;
	}

	public double getSumTaxFee() {
		return sumTaxFee;
	}

	public void setStatQuantity(double statQuantity) {
		this.statQuantity = statQuantity;
	}

	public double getStatQuantity() {
		return statQuantity;
	}

	public void setUnderWriteCode(String underWriteCode) {
		this.underWriteCode = StringUtils.rightTrim(underWriteCode);
	}

	public String getUnderWriteCode() {
		return underWriteCode;
	}

	public void setUnderWriteName(String underWriteName) {
		this.underWriteName = StringUtils.rightTrim(underWriteName);
	}

	public String getUnderWriteName() {
		return underWriteName;
	}

	public void setApproverCode(String approverCode) {
		this.approverCode = StringUtils.rightTrim(approverCode);
	}

	public String getApproverCode() {
		return approverCode;
	}

	/**
	 * This accepts null like the other date setters; afterwards getValidCountDate returns null
	 * instead of the constructed default.
	 */
	public void setValidCountDate(DateTime validCountDate) {
		this.validCountDate = validCountDate;
	}

	public DateTime getValidCountDate() {
		return validCountDate;
	}

	public void setPrintNo(String printNo) {
		this.printNo = StringUtils.rightTrim(printNo);
	}

	public String getPrintNo() {
		return printNo;
	}

	public void setVisaCode(String visaCode) {
		this.visaCode = StringUtils.rightTrim(visaCode);
	}

	public String getVisaCode() {
		return visaCode;
	}

	public void setGroupNo(String groupNo) {
		this.groupNo = StringUtils.rightTrim(groupNo);
	}

	public String getGroupNo() {
		return groupNo;
	}
}
