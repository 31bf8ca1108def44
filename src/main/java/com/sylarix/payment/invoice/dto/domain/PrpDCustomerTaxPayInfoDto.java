/*
 * Carries one customer's invoicing details. DBPrpDCustomerTaxPayInfo.findByPrimaryKey builds it,
 * calling each of the ten setters with the matching column, and BLPrpDCustomerTaxPayInfoFacade
 * hands it on to callers. Each setter stores StringUtils.rightTrim of its argument, and each field
 * starts as "".
 */
package com.sylarix.payment.invoice.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpDCustomerTaxPayInfo data transfer object: how a customer is invoiced: who is invoiced
 * (payInfoObject 1 the applicant, 2 the insured), the kind of invoice and of tax payer, the tax
 * payer number and the name, address, phone and bank account on the invoice.
 */
public class PrpDCustomerTaxPayInfoDto implements Serializable {
	/**
	 * The UID is fixed at 1L, so a field added later reads as null from an older stream, since
	 * initializers do not run on deserialization.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * customerCode is the value the lookup queries on; the other nine fields are filled from the
	 * same row.
	 */
	private String customerCode = "";
	/**
	 * payInfoObject, invoiceType and taxPayerType are codes kept as text. Nothing in this class
	 * checks them against allowed values.
	 */
	private String payInfoObject = "";
	private String invoiceType = "";
	private String taxPayerType = "";
	/**
	 * taxPayerNo and accountNo are text, so leading zeros are kept exactly as read, which a
	 * numeric type would drop.
	 */
	private String taxPayerNo = "";
	private String customerName = "";
	private String address = "";
	private String phone = "";
	private String accountBank = "";
	private String accountNo = "";

	public void setCustomerCode(String customerCode) {
		this.customerCode = StringUtils.rightTrim(customerCode);
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setPayInfoObject(String payInfoObject) {
		this.payInfoObject = StringUtils.rightTrim(payInfoObject);
	}

	public String getPayInfoObject() {
		return payInfoObject;
	}

	public void setInvoiceType(String invoiceType) {
		this.invoiceType = StringUtils.rightTrim(invoiceType);
	}

	public String getInvoiceType() {
		return invoiceType;
	}

	public void setTaxPayerType(String taxPayerType) {
		this.taxPayerType = StringUtils.rightTrim(taxPayerType);
	}

	public String getTaxPayerType() {
		return taxPayerType;
	}

	public void setTaxPayerNo(String taxPayerNo) {
		this.taxPayerNo = StringUtils.rightTrim(taxPayerNo);
	}

	public String getTaxPayerNo() {
		return taxPayerNo;
	}

	public void setCustomerName(String customerName) {
		this.customerName = StringUtils.rightTrim(customerName);
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setAddress(String address) {
		this.address = StringUtils.rightTrim(address);
	}

	public String getAddress() {
		return address;
	}

	public void setPhone(String phone) {
		this.phone = StringUtils.rightTrim(phone);
	}

	public String getPhone() {
		return phone;
	}

	public void setAccountBank(String accountBank) {
		this.accountBank = StringUtils.rightTrim(accountBank);
	}

	public String getAccountBank() {
		return accountBank;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = StringUtils.rightTrim(accountNo);
	}

	public String getAccountNo() {
		return accountNo;
	}
}
