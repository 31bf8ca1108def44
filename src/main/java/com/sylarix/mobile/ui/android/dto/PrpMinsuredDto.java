/*
 * Holds one party's details as six public String fields, each with a getter and setter that copy
 * the value in or out unchanged, so callers may use the fields or the accessors interchangeably.
 */
package com.sylarix.mobile.ui.android.dto;

import java.io.Serializable;

/**
 * 关系人 (an insured or applicant of the proposal), sent to the mobile client as JSON.
 */
public class PrpMinsuredDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Every field starts as the empty string, so a getter never returns null unless a setter was
	 * given null. Java deserialization does not run these initializers, so a field missing from
	 * the stream comes back null.
	 */
	public String insuredName = "";
	public String insuredAdress = "";
	public String identifyNo = "";
	public String insuredType = "";
	public String phoneNumuber = "";
	public String insuredFlag = "";

	public void setInsuredName(String insuredName) {
		this.insuredName = insuredName;
	}

	public String getInsuredName() {
		return insuredName;
	}

	public void setInsuredAdress(String insuredAdress) {
		this.insuredAdress = insuredAdress;
	}

	public String getInsuredAdress() {
		return insuredAdress;
	}

	public void setIdentifyNo(String identifyNo) {
		this.identifyNo = identifyNo;
	}

	public String getIdentifyNo() {
		return identifyNo;
	}

	public void setInsuredType(String insuredType) {
		this.insuredType = insuredType;
	}

	public String getInsuredType() {
		return insuredType;
	}

	public void setPhoneNumuber(String phoneNumuber) {
		this.phoneNumuber = phoneNumuber;
	}

	public String getPhoneNumuber() {
		return phoneNumuber;
	}

	public void setInsuredFlag(String insuredFlag) {
		this.insuredFlag = insuredFlag;
	}

	public String getInsuredFlag() {
		return insuredFlag;
	}
}
