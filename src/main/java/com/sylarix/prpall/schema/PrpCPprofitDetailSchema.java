/*
 * Holds one PrpCPprofitDetail row as seven text properties, each behind an independent
 * getter/setter pair. No method uses more than one field.
 */
package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpCPprofitDetail in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpCPprofitDetailSchema implements Serializable {
	/**
	 * The identifier stays 1L across field changes. Fields missing from a deserialized stream are
	 * null, because the "" initializers do not run then.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Starts as "" so reads before any set return empty text.
	 */
	private String policyNo = "";
	private String serialNo = "";
	private String profitName = "";
	/**
	 * profitRate is stored as text and never parsed here. A caller that computes with it converts
	 * the value and handles the unset default itself.
	 */
	private String profitRate = "";
	private String riskCode = "";
	private String kindCode = "";
	private String profitCode = "";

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

	public void setProfitName(String profitName) {
		this.profitName = profitName;
	}

	public String getProfitName() {
		return profitName;
	}

	public void setProfitRate(String profitRate) {
		this.profitRate = profitRate;
	}

	public String getProfitRate() {
		return profitRate;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setKindCode(String kindCode) {
		this.kindCode = kindCode;
	}

	public String getKindCode() {
		return kindCode;
	}

	public void setProfitCode(String profitCode) {
		this.profitCode = profitCode;
	}

	public String getProfitCode() {
		return profitCode;
	}
}
