/*
 * A plain holder for one PrpCPinsured row. Each setter stores the String reference it receives and
 * each getter returns it, with no checks or conversions. Because every field is a String, the
 * object serializes in full. All fields start as "", so a value that was never set reads as empty,
 * while an explicit null from a setter stays null.
 */
package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpCPinsured in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpCPinsuredSchema implements Serializable {
	/**
	 * Fixed at 1. Keep it unchanged while fields are only added, so older serialized copies still
	 * load.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * This default makes the getters return "" rather than null, which lets callers concatenate or
	 * compare without a null check unless null was set on purpose.
	 */
	private String policyNo = "";
	/**
	 * serialNo and relateSerialNo hold numbers as text. Compared as strings, "10" sorts before
	 * "2", so parse them before ordering or matching by number.
	 */
	private String serialNo = "";
	/**
	 * Stored exactly as set, with no trimming and no format check. Two values that differ only by
	 * spaces count as different strings.
	 */
	private String identifyNumber = "";
	private String identifyType = "";
	private String insuredAddress = "";
	private String insuredCode = "";
	private String insuredFlag = "";
	private String insuredName = "";
	private String insuredNature = "";
	private String mobile = "";
	private String phoneNumber = "";
	private String riskCode = "";
	private String language = "";
	private String insuredType = "";
	private String insuredIdentity = "";
	private String relateSerialNo = "";
	private String creditLevel = "";
	private String possessNature = "";
	private String businessSource = "";
	private String businessSort = "";
	private String occupationCode = "";
	private String educationCode = "";
	private String bank = "";
	private String accountName = "";
	private String account = "";
	private String linkerName = "";
	private String postAddress = "";
	private String postCode = "";
	private String email = "";
	/**
	 * benefitRate is numeric text. An unset value reads as "", which Double.parseDouble rejects,
	 * so any caller that converts it must handle that case.
	 */
	private String benefitRate = "";
	private String benefitFlag = "";
	private String occupationGrade = "";
	private String riskLevel = "";
	private String flag = "";

	/**
	 * Accepts any String, including null, and keeps the reference without copying.
	 */
	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	/**
	 * Returns the last value set, or "" if none was.
	 */
	public String getPolicyNo() {
		return policyNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setIdentifyNumber(String identifyNumber) {
		this.identifyNumber = identifyNumber;
	}

	public String getIdentifyNumber() {
		return identifyNumber;
	}

	public void setIdentifyType(String identifyType) {
		this.identifyType = identifyType;
	}

	public String getIdentifyType() {
		return identifyType;
	}

	public void setInsuredAddress(String insuredAddress) {
		this.insuredAddress = insuredAddress;
	}

	public String getInsuredAddress() {
		return insuredAddress;
	}

	public void setInsuredCode(String insuredCode) {
		this.insuredCode = insuredCode;
	}

	public String getInsuredCode() {
		return insuredCode;
	}

	public void setInsuredFlag(String insuredFlag) {
		this.insuredFlag = insuredFlag;
	}

	public String getInsuredFlag() {
		return insuredFlag;
	}

	public void setInsuredName(String insuredName) {
		this.insuredName = insuredName;
	}

	public String getInsuredName() {
		return insuredName;
	}

	public void setInsuredNature(String insuredNature) {
		this.insuredNature = insuredNature;
	}

	public String getInsuredNature() {
		return insuredNature;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobile() {
		return mobile;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getLanguage() {
		return language;
	}

	public void setInsuredType(String insuredType) {
		this.insuredType = insuredType;
	}

	public String getInsuredType() {
		return insuredType;
	}

	public void setInsuredIdentity(String insuredIdentity) {
		this.insuredIdentity = insuredIdentity;
	}

	public String getInsuredIdentity() {
		return insuredIdentity;
	}

	public void setRelateSerialNo(String relateSerialNo) {
		this.relateSerialNo = relateSerialNo;
	}

	public String getRelateSerialNo() {
		return relateSerialNo;
	}

	public void setCreditLevel(String creditLevel) {
		this.creditLevel = creditLevel;
	}

	public String getCreditLevel() {
		return creditLevel;
	}

	public void setPossessNature(String possessNature) {
		this.possessNature = possessNature;
	}

	public String getPossessNature() {
		return possessNature;
	}

	public void setBusinessSource(String businessSource) {
		this.businessSource = businessSource;
	}

	public String getBusinessSource() {
		return businessSource;
	}

	public void setBusinessSort(String businessSort) {
		this.businessSort = businessSort;
	}

	public String getBusinessSort() {
		return businessSort;
	}

	public void setOccupationCode(String occupationCode) {
		this.occupationCode = occupationCode;
	}

	public String getOccupationCode() {
		return occupationCode;
	}

	public void setEducationCode(String educationCode) {
		this.educationCode = educationCode;
	}

	public String getEducationCode() {
		return educationCode;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getBank() {
		return bank;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAccount() {
		return account;
	}

	public void setLinkerName(String linkerName) {
		this.linkerName = linkerName;
	}

	public String getLinkerName() {
		return linkerName;
	}

	public void setPostAddress(String postAddress) {
		this.postAddress = postAddress;
	}

	public String getPostAddress() {
		return postAddress;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public void setBenefitRate(String benefitRate) {
		this.benefitRate = benefitRate;
	}

	public String getBenefitRate() {
		return benefitRate;
	}

	public void setBenefitFlag(String benefitFlag) {
		this.benefitFlag = benefitFlag;
	}

	public String getBenefitFlag() {
		return benefitFlag;
	}

	public void setOccupationGrade(String occupationGrade) {
		this.occupationGrade = occupationGrade;
	}

	public String getOccupationGrade() {
		return occupationGrade;
	}

	public void setRiskLevel(String riskLevel) {
		this.riskLevel = riskLevel;
	}

	/**
	 * riskLevel is free text here. Nothing in this class limits it to a fixed set of values.
	 */
	public String getRiskLevel() {
		return riskLevel;
	}

	/**
	 * Like every setter here, this overwrites the previous value without checking it.
	 */
	public void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * Returns "" when flag was never set.
	 */
	public String getFlag() {
		return flag;
	}
}
