/*
 * Carries one loan's details as nine public String fields with pass-through accessors. Amounts and
 * dates are plain text with no parsing or checks. Every field starts as "", so an unset value
 * reads as empty rather than null.
 */
package com.sylarix.mobile.ui.android.dto;

import java.io.Serializable;

/**
 * 贷款信息 (the loan data of a proposal), sent to the mobile client as JSON.
 */
public class PrpMmainLoanDto implements Serializable {
	private static final long serialVersionUID = 1L;

	public String deliverDate = "";
	/**
	 * loanAmount is numeric text. Double.parseDouble("") throws NumberFormatException on the
	 * default, so test for empty first.
	 */
	public String loanAmount = "";
	public String loanBankCode = "";
	public String loanBankName = "";
	public String loanNature = "";
	/**
	 * loanNo1, loanNo2 and mortgageNo are independent. None is derived from or checked against the
	 * others.
	 */
	public String loanNo1 = "";
	public String loanNo2 = "";
	public String loanUsage = "";
	public String mortgageNo = "";

	public void setDeliverDate(String deliverDate) {
		this.deliverDate = deliverDate;
	}

	public String getDeliverDate() {
		return deliverDate;
	}

	public void setLoanAmount(String loanAmount) {
		this.loanAmount = loanAmount;
	}

	public String getLoanAmount() {
		return loanAmount;
	}

	public void setLoanBankCode(String loanBankCode) {
		this.loanBankCode = loanBankCode;
	}

	public String getLoanBankCode() {
		return loanBankCode;
	}

	public void setLoanBankName(String loanBankName) {
		this.loanBankName = loanBankName;
	}

	public String getLoanBankName() {
		return loanBankName;
	}

	public void setLoanNature(String loanNature) {
		this.loanNature = loanNature;
	}

	public String getLoanNature() {
		return loanNature;
	}

	public void setLoanNo1(String loanNo1) {
		this.loanNo1 = loanNo1;
	}

	public String getLoanNo1() {
		return loanNo1;
	}

	public void setLoanNo2(String loanNo2) {
		this.loanNo2 = loanNo2;
	}

	public String getLoanNo2() {
		return loanNo2;
	}

	public void setLoanUsage(String loanUsage) {
		this.loanUsage = loanUsage;
	}

	public String getLoanUsage() {
		return loanUsage;
	}

	public void setMortgageNo(String mortgageNo) {
		this.mortgageNo = mortgageNo;
	}

	public String getMortgageNo() {
		return mortgageNo;
	}
}
