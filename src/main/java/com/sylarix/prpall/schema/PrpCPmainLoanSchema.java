/*
 * Holds one loan row: loan amount, bank code and name, nature, usage, two loan numbers, a mortgage
 * number, a deliver date and the shared policy and risk codes. Each is a separate text field
 * behind a plain getter and setter, with no conversion or checking.
 */
package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpCPmainLoan in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpCPmainLoanSchema implements Serializable {
	private static final long serialVersionUID = 1L;

	private String policyNo = "";
	/**
	 * Kept as free text; no date format is parsed or enforced.
	 */
	private String deliverDate = "";
	/**
	 * Parsing is the caller's task, and Double.parseDouble rejects grouped text: "1,000.00" throws
	 * NumberFormatException, as does the "" default.
	 */
	private String loanAmount = "";
	private String loanBankCode = "";
	private String loanBankName = "";
	private String loanNature = "";
	/**
	 * loanNo1 and loanNo2 are separate fields; setting one leaves the other at its own value.
	 */
	private String loanNo1 = "";
	private String loanNo2 = "";
	private String loanUsage = "";
	private String mortgageNo = "";
	private String riskCode = "";

	/**
	 * Stores the reference unchanged, so a null passed in is returned as null later.
	 */
	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getPolicyNo() {
		return policyNo;
	}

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

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRiskCode() {
		return riskCode;
	}
}
