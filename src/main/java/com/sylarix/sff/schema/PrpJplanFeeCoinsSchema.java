/*
 * Holds one row of PrpJplanFeeCoins as strings, filled column by column by
 * BLPrpJplanFeeCoins.query. Every field starts as the empty string, but a column that is SQL NULL
 * is set as null, because getString returns null for it.
 */
package com.sylarix.sff.schema;

import java.io.Serializable;

/**
 * A row of PrpJplanFeeCoins: the fee of a coinsurer (coinsCode) for a business document, as
 * PrpJplanFee holds it for the whole document.
 */
public class PrpJplanFeeCoinsSchema implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * certiType, certiNo, serialNo and payRefReason are the columns that BLPrpJpayRefRecCoins
	 * matches when it marks a fee as applied. coinsCode is not among them, so that update marks
	 * the rows of every coinsurer with those values.
	 */
	private String certiType = "";
	private String certiNo = "";
	private String serialNo = "";
	private String coinsCode = "";
	private String policyNo = "";
	private String riskCode = "";
	private String classCode = "";
	private String comCode = "";
	private String insuredName = "";
	private String payRefReason = "";
	/**
	 * planFee and payRefFee are the fee amounts as text, so code that sums them must parse them
	 * first.
	 */
	private String planFee = "";
	private String payRefFee = "";
	/**
	 * payRefState becomes 02 once the fee is applied for through BLPrpJpayRefRecCoins; that class
	 * treats 00 and 01 as not yet applied.
	 */
	private String payRefState = "";

	public void setCertiType(String certiType) {
		this.certiType = certiType;
	}

	public String getCertiType() {
		return certiType;
	}

	public void setCertiNo(String certiNo) {
		this.certiNo = certiNo;
	}

	public String getCertiNo() {
		return certiNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setCoinsCode(String coinsCode) {
		this.coinsCode = coinsCode;
	}

	public String getCoinsCode() {
		return coinsCode;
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

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public String getClassCode() {
		return classCode;
	}

	public void setComCode(String comCode) {
		this.comCode = comCode;
	}

	public String getComCode() {
		return comCode;
	}

	public void setInsuredName(String insuredName) {
		this.insuredName = insuredName;
	}

	public String getInsuredName() {
		return insuredName;
	}

	public void setPayRefReason(String payRefReason) {
		this.payRefReason = payRefReason;
	}

	public String getPayRefReason() {
		return payRefReason;
	}

	public void setPlanFee(String planFee) {
		this.planFee = planFee;
	}

	public String getPlanFee() {
		return planFee;
	}

	public void setPayRefFee(String payRefFee) {
		this.payRefFee = payRefFee;
	}

	public String getPayRefFee() {
		return payRefFee;
	}

	public void setPayRefState(String payRefState) {
		this.payRefState = payRefState;
	}

	public String getPayRefState() {
		return payRefState;
	}
}
