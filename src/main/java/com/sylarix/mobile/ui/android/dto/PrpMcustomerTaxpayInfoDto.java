/*
 * Carries a customer's taxpayer and invoicing data as strings to the mobile client. Each value is
 * available both as a public field and through a getter and setter pair, and the setters store the
 * argument as given.
 */
package com.sylarix.mobile.ui.android.dto;

import java.io.Serializable;

/**
 * 客户纳税人信息 (the taxpayer data of a customer), sent to the mobile client as JSON.
 */
public class PrpMcustomerTaxpayInfoDto implements Serializable {
	/**
	 * Kept at 1L so previously serialized instances still deserialize; a different value would
	 * reject them.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * All fields start as "", so reading a field that was never set yields an empty string, not
	 * null.
	 */
	public String payInfoObject = "";
	/**
	 * inVoiceType and taxPayerType hold codes exactly as given; nothing here restricts them.
	 */
	public String inVoiceType = "";
	/**
	 * taxPayerNo and accountNo are strings, so any leading zeros are kept.
	 */
	public String taxPayerNo = "";
	public String taxPayerType = "";
	public String phone = "";
	public String address = "";
	public String customerName = "";
	public String accountNo = "";
	public String accountBank = "";

	public void setPayInfoObject(String payInfoObject) {
		this.payInfoObject = payInfoObject;
	}

	public String getPayInfoObject() {
		return payInfoObject;
	}

	public void setInVoiceType(String inVoiceType) {
		this.inVoiceType = inVoiceType;
	}

	public String getInVoiceType() {
		return inVoiceType;
	}

	public void setTaxPayerNo(String taxPayerNo) {
		this.taxPayerNo = taxPayerNo;
	}

	public String getTaxPayerNo() {
		return taxPayerNo;
	}

	public void setTaxPayerType(String taxPayerType) {
		this.taxPayerType = taxPayerType;
	}

	public String getTaxPayerType() {
		return taxPayerType;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountBank(String accountBank) {
		this.accountBank = accountBank;
	}

	public String getAccountBank() {
		return accountBank;
	}
}
