/*
 * Holds one enquiry record as a flat set of fields, read and written one at a time, with no rule
 * that ties fields together. Each String setter passes its argument through StringUtils.rightTrim
 * before storing it, while the double, int and DateTime setters keep the value as given. Strings
 * start empty, numbers start at zero and the four dates start as fresh DateTime instances, so a
 * new object holds no null until one is stored. connectionNo is reachable through two accessor
 * pairs that read and write the same field.
 */
package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * FeoEnquiry data transfer object. This class is used to transfer data
 * between tiers.
 */
public class FeoEnquiryDto implements Serializable {
	/**
	 * An explicit id keeps older serialized streams readable after fields change. Fields those
	 * streams lack come back as null or zero, not as the empty strings and DateTime objects
	 * created here.
	 */
	private static final long serialVersionUID = 1L;

	private String enquiryNo = "";
	/**
	 * baseShare, facShare and specialFacShare are plain doubles stored without range checks.
	 * Nothing in this class keeps them consistent with one another or with the flags beside them.
	 */
	private double baseShare = 0d;
	private String classCode = "";
	private String coinsFacType = "";
	private String connectionNo = "";
	/**
	 * createDate, modifyDate, startDate and endDate each start as a separate new DateTime. Their
	 * setters store any reference they receive, null included, without trimming or copying it.
	 */
	private DateTime createDate = new DateTime();
	private String currency = "";
	/**
	 * Zero is the default, so an unset unit number reads the same as a unit numbered zero.
	 */
	private int dangerNo = 0;
	private String deductibleText = "";
	private DateTime endDate = new DateTime();
	private String endorseNo = "";
	private String enquiryType = "";
	/**
	 * facFlag, specialFacFlag, flag and verifyFlag are free Strings once trimmed. No set of
	 * allowed values is checked here.
	 */
	private String facFlag = "";
	private double facShare = 0d;
	private String flag = "";
	private String insuredAddress = "";
	private String insuredName = "";
	private String modifierCode = "";
	private DateTime modifyDate = new DateTime();
	private String operatorCode = "";
	/**
	 * policyNo, proposalNo and endorseNo are independent fields. Setting one neither clears nor
	 * fills the others.
	 */
	private String policyNo = "";
	private String proposalNo = "";
	private double rate = 0d;
	private String reinsHandleText = "";
	private String reinsured = "";
	private String remarks = "";
	private String riskCode = "";
	private String specialFacFlag = "";
	private double specialFacShare = 0d;
	private DateTime startDate = new DateTime();
	/**
	 * sumAmount and sumPremium are totals set by callers. The class derives neither from rate or
	 * from any other field, so changing one leaves the others untouched.
	 */
	private double sumAmount = 0d;
	private double sumPremium = 0d;
	private String verifyFlag = "";

	public void setEnquiryNo(String enquiryNo) {
		this.enquiryNo = StringUtils.rightTrim(enquiryNo);
	}

	public String getEnquiryNo() {
		return enquiryNo;
	}

	public void setBaseShare(double baseShare) {
		this.baseShare = baseShare;
	}

	public double getBaseShare() {
		return baseShare;
	}

	public void setClassCode(String classCode) {
		this.classCode = StringUtils.rightTrim(classCode);
	}

	public String getClassCode() {
		return classCode;
	}

	public void setCoinsFacType(String coinsFacType) {
		this.coinsFacType = StringUtils.rightTrim(coinsFacType);
	}

	public String getCoinsFacType() {
		return coinsFacType;
	}

	/** The claim's number: the connectionNo under the name the claim screens read. */
	public void setCompensateno(String compensateno) {
		// Going through setConnectionNo means the value is trimmed exactly as a direct
		// setConnectionNo call would trim it, and it lands in the same field.
		setConnectionNo(compensateno);
	}

	/**
	 * Returns connectionNo itself, so after setConnectionNo(x) this getter yields the same stored
	 * value that getConnectionNo does.
	 */
	public String getCompensateno() {
		return connectionNo;
	}

	/**
	 * setCompensateno also calls this setter, so changing how this setter stores its value changes
	 * both property names at once.
	 */
	public void setConnectionNo(String connectionNo) {
		this.connectionNo = StringUtils.rightTrim(connectionNo);
	}

	public String getConnectionNo() {
		return connectionNo;
	}

	public void setCreateDate(DateTime createDate) {
		this.createDate = createDate;
	}

	public DateTime getCreateDate() {
		return createDate;
	}

	public void setCurrency(String currency) {
		this.currency = StringUtils.rightTrim(currency);
	}

	public String getCurrency() {
		return currency;
	}

	public void setDangerNo(int dangerNo) {
		this.dangerNo = dangerNo;
	}

	public int getDangerNo() {
		return dangerNo;
	}

	public void setDeductibleText(String deductibleText) {
		this.deductibleText = StringUtils.rightTrim(deductibleText);
	}

	public String getDeductibleText() {
		return deductibleText;
	}

	public void setEndDate(DateTime endDate) {
		this.endDate = endDate;
	}

	public DateTime getEndDate() {
		return endDate;
	}

	public void setEndorseNo(String endorseNo) {
		this.endorseNo = StringUtils.rightTrim(endorseNo);
	}

	public String getEndorseNo() {
		return endorseNo;
	}

	public void setEnquiryType(String enquiryType) {
		this.enquiryType = StringUtils.rightTrim(enquiryType);
	}

	public String getEnquiryType() {
		return enquiryType;
	}

	public void setFacFlag(String facFlag) {
		this.facFlag = StringUtils.rightTrim(facFlag);
	}

	public String getFacFlag() {
		return facFlag;
	}

	public void setFacShare(double facShare) {
		this.facShare = facShare;
	}

	public double getFacShare() {
		return facShare;
	}

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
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

	public void setModifierCode(String modifierCode) {
		this.modifierCode = StringUtils.rightTrim(modifierCode);
	}

	public String getModifierCode() {
		return modifierCode;
	}

	public void setModifyDate(DateTime modifyDate) {
		this.modifyDate = modifyDate;
	}

	public DateTime getModifyDate() {
		return modifyDate;
	}

	public void setOperatorCode(String operatorCode) {
		this.operatorCode = StringUtils.rightTrim(operatorCode);
	}

	public String getOperatorCode() {
		return operatorCode;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setProposalNo(String proposalNo) {
		this.proposalNo = StringUtils.rightTrim(proposalNo);
	}

	public String getProposalNo() {
		return proposalNo;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public double getRate() {
		return rate;
	}

	public void setReinsHandleText(String reinsHandleText) {
		this.reinsHandleText = StringUtils.rightTrim(reinsHandleText);
	}

	public String getReinsHandleText() {
		return reinsHandleText;
	}

	public void setReinsured(String reinsured) {
		this.reinsured = StringUtils.rightTrim(reinsured);
	}

	public String getReinsured() {
		return reinsured;
	}

	public void setRemarks(String remarks) {
		this.remarks = StringUtils.rightTrim(remarks);
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setSpecialFacFlag(String specialFacFlag) {
		this.specialFacFlag = StringUtils.rightTrim(specialFacFlag);
	}

	public String getSpecialFacFlag() {
		return specialFacFlag;
	}

	public void setSpecialFacShare(double specialFacShare) {
		this.specialFacShare = specialFacShare;
	}

	public double getSpecialFacShare() {
		return specialFacShare;
	}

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

	public void setVerifyFlag(String verifyFlag) {
		this.verifyFlag = StringUtils.rightTrim(verifyFlag);
	}

	public String getVerifyFlag() {
		return verifyFlag;
	}
}
