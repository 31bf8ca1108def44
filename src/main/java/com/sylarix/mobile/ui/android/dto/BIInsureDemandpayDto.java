/*
 * Holds one claim record as plain strings for the mobile client. Each field is public and also
 * exposed through a getter and setter pair, so a serializer that reads either fields or bean
 * properties sees the same values. Setters store their argument unchanged, with no trimming or
 * checks.
 */
package com.sylarix.mobile.ui.android.dto;

import java.io.Serializable;

/**
 * 商业险投保查询的赔付记录 (a claim record of the commercial-insurance platform query), sent to the mobile client as JSON.
 */
public class BIInsureDemandpayDto implements Serializable {
	/**
	 * This is a fixed version number: serialized copies stay compatible only while it is left as
	 * 1L.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Each field starts as an empty string, so an unset field reads as "" rather than null; a
	 * setter given null does store null.
	 */
	public String claimNotificationNo = "";
	public String claimRegistrationNo = "";
	public String claimSequenceNo = "";
	/**
	 * Dates, times and the loss fee are text in whatever format the source supplies; nothing here
	 * parses them.
	 */
	public String effectiveDate = "";
	public String endCaseTime = "";
	public String expireDate = "";
	public String lossFee = "";
	public String lossTime = "";
	/**
	 * payCompany and payType are free text; no code list is enforced here.
	 */
	public String payCompany = "";
	public String payType = "";
	public String policyNo = "";
	public String serialNo = "";

	public void setClaimNotificationNo(String claimNotificationNo) {
		this.claimNotificationNo = claimNotificationNo;
	}

	public String getClaimNotificationNo() {
		return claimNotificationNo;
	}

	public void setClaimRegistrationNo(String claimRegistrationNo) {
		this.claimRegistrationNo = claimRegistrationNo;
	}

	public String getClaimRegistrationNo() {
		return claimRegistrationNo;
	}

	public void setClaimSequenceNo(String claimSequenceNo) {
		this.claimSequenceNo = claimSequenceNo;
	}

	public String getClaimSequenceNo() {
		return claimSequenceNo;
	}

	public void setEffectiveDate(String effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public String getEffectiveDate() {
		return effectiveDate;
	}

	public void setEndCaseTime(String endCaseTime) {
		this.endCaseTime = endCaseTime;
	}

	public String getEndCaseTime() {
		return endCaseTime;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setLossFee(String lossFee) {
		this.lossFee = lossFee;
	}

	public String getLossFee() {
		return lossFee;
	}

	public void setLossTime(String lossTime) {
		this.lossTime = lossTime;
	}

	public String getLossTime() {
		return lossTime;
	}

	public void setPayCompany(String payCompany) {
		this.payCompany = payCompany;
	}

	public String getPayCompany() {
		return payCompany;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPayType() {
		return payType;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getSerialNo() {
		return serialNo;
	}
}
