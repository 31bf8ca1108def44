/*
 * Carries one PrpCmainGJBH row as eight String properties that start empty and change only through
 * their setters, each of which stores its argument unchanged. Beside the policy number,
 * endorsement number, risk code and currency sit the sum* pair and the chg* pair of amount and
 * premium, and nothing here ties any of them together.
 */
package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpCmainGJBH in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpCmainGJBHSchema implements Serializable {
	private static final long serialVersionUID = 1L;

	private String policyNo = "";
	private String endorseNo = "";
	private String riskCode = "";
	private String currency = "";
	/**
	 * All four money fields are text, so arithmetic needs parsing first: in Java "100" + "50"
	 * gives "10050", and compareTo ranks "900" above "1000".
	 */
	private String sumAmount = "";
	private String sumPremium = "";
	private String chgAmount = "";
	private String chgPremium = "";

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setEndorseNo(String endorseNo) {
		this.endorseNo = endorseNo;
	}

	public String getEndorseNo() {
		return endorseNo;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCurrency() {
		return currency;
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

	public void setChgAmount(String chgAmount) {
		this.chgAmount = chgAmount;
	}

	public String getChgAmount() {
		return chgAmount;
	}

	public void setChgPremium(String chgPremium) {
		this.chgPremium = chgPremium;
	}

	public String getChgPremium() {
		return chgPremium;
	}
}
