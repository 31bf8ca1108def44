/*
 * Stores one record as eight text fields, each behind a simple setter and getter. Each field
 * starts as "" and keeps whatever String a setter last passed in, and nothing here computes one
 * value from another.
 */
package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpMiddleCost in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpMiddleCostSchema implements Serializable {
	private static final long serialVersionUID = 1L;

	private String certiNo = "";
	private String certiType = "";
	private String policyNo = "";
	private String riskCode = "";
	private String currency = "";
	private String sumPremium = "";
	private String disRate = "";
	/**
	 * disPremium is stored on its own. The class never multiplies sumPremium by disRate, so a
	 * caller that changes either one must update disPremium itself.
	 */
	private String disPremium = "";

	public void setCertiNo(String certiNo) {
		this.certiNo = certiNo;
	}

	public String getCertiNo() {
		return certiNo;
	}

	public void setCertiType(String certiType) {
		this.certiType = certiType;
	}

	public String getCertiType() {
		return certiType;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getPolicyNo() {
		return policyNo;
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

	public void setSumPremium(String sumPremium) {
		this.sumPremium = sumPremium;
	}

	public String getSumPremium() {
		return sumPremium;
	}

	public void setDisRate(String disRate) {
		this.disRate = disRate;
	}

	public String getDisRate() {
		return disRate;
	}

	public void setDisPremium(String disPremium) {
		this.disPremium = disPremium;
	}

	public String getDisPremium() {
		return disPremium;
	}
}
