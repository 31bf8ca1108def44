/*
 * Holds one record as eight text fields plus an int serial number, each behind a plain setter and
 * getter. String fields start as "" and the serial starts as 0, and setters keep whatever they are
 * given without checks.
 */
package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpCommissionDetail in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpCommissionDetailSchema implements Serializable {
	private static final long serialVersionUID = 1L;

	private String certiNo = "";
	/**
	 * This is the only numeric field. An unset object reads 0, never "" or null, so 0 cannot be
	 * told apart from a serial that was deliberately set to 0.
	 */
	private int serialno = 0;
	private String endorseNo = "";
	private String policyNo = "";
	private String riskCode = "";
	private String currency = "";
	private String disRate = "";
	/**
	 * disFee and chgPremium stay text like the rest. This class never computes either of them from
	 * disRate.
	 */
	private String disFee = "";
	private String chgPremium = "";

	public void setCertiNo(String certiNo) {
		this.certiNo = certiNo;
	}

	public String getCertiNo() {
		return certiNo;
	}

	/**
	 * Takes any int, negatives included, and no uniqueness or range check happens here.
	 */
	public void setSerialno(int serialno) {
		this.serialno = serialno;
	}

	public int getSerialno() {
		return serialno;
	}

	public void setEndorseNo(String endorseNo) {
		this.endorseNo = endorseNo;
	}

	public String getEndorseNo() {
		return endorseNo;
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

	public void setDisRate(String disRate) {
		this.disRate = disRate;
	}

	public String getDisRate() {
		return disRate;
	}

	public void setDisFee(String disFee) {
		this.disFee = disFee;
	}

	public String getDisFee() {
		return disFee;
	}

	public void setChgPremium(String chgPremium) {
		this.chgPremium = chgPremium;
	}

	public String getChgPremium() {
		return chgPremium;
	}
}
