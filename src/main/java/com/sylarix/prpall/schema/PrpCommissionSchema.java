/*
 * Stores one record as ten text fields and one int serial number, each with a matching setter and
 * getter and no other logic. A new object reads "" from every String getter and 0 from getSerialno
 * until they are set. Setters store their argument unchanged, nulls included, and nothing links
 * one field to another.
 */
package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpCommission in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpCommissionSchema implements Serializable {
	/**
	 * Kept fixed at 1L so that adding a field does not change the stream id. A field absent from
	 * an older stream deserializes as null or 0, not as its initializer.
	 */
	private static final long serialVersionUID = 1L;

	private String certiNo = "";
	/**
	 * Stored as an int, so the setter accepts only whole numbers within int range, and an unset
	 * value is 0 rather than empty.
	 */
	private int serialno = 0;
	private String certiType = "";
	private String classCode = "";
	private String currency = "";
	private String disFee = "";
	private String disRate = "";
	/**
	 * Date and time sit in two separate text fields. Nothing here joins, checks or fills them, so
	 * a caller that sets one must set the other itself.
	 */
	private String generateDate = "";
	private String generateTime = "";
	private String policyNo = "";
	private String riskCode = "";

	public void setCertiNo(String certiNo) {
		this.certiNo = certiNo;
	}

	public String getCertiNo() {
		return certiNo;
	}

	public void setSerialno(int serialno) {
		this.serialno = serialno;
	}

	public int getSerialno() {
		return serialno;
	}

	public void setCertiType(String certiType) {
		this.certiType = certiType;
	}

	public String getCertiType() {
		return certiType;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public String getClassCode() {
		return classCode;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCurrency() {
		return currency;
	}

	public void setDisFee(String disFee) {
		this.disFee = disFee;
	}

	public String getDisFee() {
		return disFee;
	}

	public void setDisRate(String disRate) {
		this.disRate = disRate;
	}

	public String getDisRate() {
		return disRate;
	}

	public void setGenerateDate(String generateDate) {
		this.generateDate = generateDate;
	}

	public String getGenerateDate() {
		return generateDate;
	}

	public void setGenerateTime(String generateTime) {
		this.generateTime = generateTime;
	}

	public String getGenerateTime() {
		return generateTime;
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
}
