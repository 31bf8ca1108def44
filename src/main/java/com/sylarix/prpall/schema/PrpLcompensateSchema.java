/*
 * Keeps one record as fifteen text fields, each paired with a setter that stores its argument
 * unchanged and a getter that returns it. All fields start as "", and none is computed,
 * cross-checked or normalised here. Standard serialization can write the whole object, since every
 * field is a String.
 */
package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpLcompensate in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpLcompensateSchema implements Serializable {
	/**
	 * Fixed id, so older streams still read after fields are added. Fields those streams lack come
	 * back null rather than "".
	 */
	private static final long serialVersionUID = 1L;

	private String compensateNo = "";
	private String policyNo = "";
	private String riskCode = "";
	/**
	 * underWriteCode, underWriteFlag and underWriteName are three unrelated slots here. Setting
	 * the code does not look up or fill in the name.
	 */
	private String underWriteCode = "";
	private String underWriteFlag = "";
	private String underWriteName = "";
	private String approverCode = "";
	private String claimNo = "";
	private String classCode = "";
	private String currency = "";
	/**
	 * The four paid and fee amounts are stored independently as text. Nothing checks that
	 * sumThisPaid fits within sumPaid, and nothing adds up sumDutyPaid and sumNoDutyFee.
	 */
	private String sumDutyPaid = "";
	private String sumNoDutyFee = "";
	private String sumPaid = "";
	private String sumThisPaid = "";
	/**
	 * Another date as plain text; no format or ordering against any other date field is enforced.
	 */
	private String underWriteEndDate = "";

	public void setCompensateNo(String compensateNo) {
		this.compensateNo = compensateNo;
	}

	public String getCompensateNo() {
		return compensateNo;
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

	public void setUnderWriteCode(String underWriteCode) {
		this.underWriteCode = underWriteCode;
	}

	public String getUnderWriteCode() {
		return underWriteCode;
	}

	public void setUnderWriteFlag(String underWriteFlag) {
		this.underWriteFlag = underWriteFlag;
	}

	public String getUnderWriteFlag() {
		return underWriteFlag;
	}

	public void setUnderWriteName(String underWriteName) {
		this.underWriteName = underWriteName;
	}

	public String getUnderWriteName() {
		return underWriteName;
	}

	public void setApproverCode(String approverCode) {
		this.approverCode = approverCode;
	}

	public String getApproverCode() {
		return approverCode;
	}

	public void setClaimNo(String claimNo) {
		this.claimNo = claimNo;
	}

	public String getClaimNo() {
		return claimNo;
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

	public void setSumDutyPaid(String sumDutyPaid) {
		this.sumDutyPaid = sumDutyPaid;
	}

	public String getSumDutyPaid() {
		return sumDutyPaid;
	}

	public void setSumNoDutyFee(String sumNoDutyFee) {
		this.sumNoDutyFee = sumNoDutyFee;
	}

	public String getSumNoDutyFee() {
		return sumNoDutyFee;
	}

	/**
	 * Accepts any text. setSumPaid("") and setSumPaid(null) are both stored as given, so readers
	 * must handle both empty and null.
	 */
	public void setSumPaid(String sumPaid) {
		this.sumPaid = sumPaid;
	}

	public String getSumPaid() {
		return sumPaid;
	}

	public void setSumThisPaid(String sumThisPaid) {
		this.sumThisPaid = sumThisPaid;
	}

	public String getSumThisPaid() {
		return sumThisPaid;
	}

	public void setUnderWriteEndDate(String underWriteEndDate) {
		this.underWriteEndDate = underWriteEndDate;
	}

	public String getUnderWriteEndDate() {
		return underWriteEndDate;
	}
}
