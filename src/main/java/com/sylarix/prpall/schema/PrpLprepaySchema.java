/*
 * Holds one record as ten text fields, each with its own setter and getter and nothing more. Every
 * field starts as "", and setters store exactly what they are passed, including null. No field is
 * derived from another, so any agreement between them depends on the callers.
 */
package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpLprepay in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpLprepaySchema implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * preCompensateNo is the only field not repeated elsewhere in this record. It is stored as
	 * given, with no format check.
	 */
	private String preCompensateNo = "";
	private String underWriteCode = "";
	private String underWriteFlag = "";
	private String underWriteName = "";
	private String approverCode = "";
	private String claimNo = "";
	private String policyNo = "";
	/**
	 * The single amount field, kept as text. For example, "500" is returned as "500" with no scale
	 * or currency applied, and an unset value is "".
	 */
	private String sumPrePaid = "";
	private String underWriteEndDate = "";
	private String riskCode = "";

	public void setPreCompensateNo(String preCompensateNo) {
		this.preCompensateNo = preCompensateNo;
	}

	public String getPreCompensateNo() {
		return preCompensateNo;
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

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setSumPrePaid(String sumPrePaid) {
		this.sumPrePaid = sumPrePaid;
	}

	public String getSumPrePaid() {
		return sumPrePaid;
	}

	/**
	 * No relation to any other field is checked. The date string is stored verbatim.
	 */
	public void setUnderWriteEndDate(String underWriteEndDate) {
		this.underWriteEndDate = underWriteEndDate;
	}

	public String getUnderWriteEndDate() {
		return underWriteEndDate;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRiskCode() {
		return riskCode;
	}
}
