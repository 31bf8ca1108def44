/*
 * Holds one prepayment row: its preCompensateNo, the claimNo, policyNo and riskCode it refers to,
 * underwriting codes and a name, one sumPrePaid double, and an underwriting end DateTime. Its
 * underwriting fields share names and setter behaviour with PrpLcompensateDto, but no code
 * connects the two types. Moving data between them is field-by-field work for callers. String
 * setters store StringUtils.rightTrim of the input.
 */
package com.sylarix.prpall.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpLprepay data transfer object: one row of the table PrpLprepay. This class is used to transfer data between tiers.
 */
public class PrpLprepayDto implements Serializable {
	/**
	 * Fixed serialization ID for this bean.
	 */
	private static final long serialVersionUID = 1L;

	private String preCompensateNo = "";
	private String underWriteCode = "";
	private String underWriteFlag = "";
	private String underWriteName = "";
	private String approverCode = "";
	private String claimNo = "";
	private String policyNo = "";
	/**
	 * The only numeric field. It starts at 0d and is stored exactly as passed, with no check for
	 * negative values or NaN.
	 */
	private double sumPrePaid = 0d;
	/**
	 * Per-instance default object, so instances share a DateTime only if a caller passes the same
	 * one to two setters.
	 */
	private DateTime underWriteEndDate = new DateTime();
	private String riskCode = "";

	public void setPreCompensateNo(String preCompensateNo) {
		this.preCompensateNo = StringUtils.rightTrim(preCompensateNo);
	}

	public String getPreCompensateNo() {
		return preCompensateNo;
	}

	public void setUnderWriteCode(String underWriteCode) {
		this.underWriteCode = StringUtils.rightTrim(underWriteCode);
	}

	public String getUnderWriteCode() {
		return underWriteCode;
	}

	public void setUnderWriteFlag(String underWriteFlag) {
		this.underWriteFlag = StringUtils.rightTrim(underWriteFlag);
	}

	public String getUnderWriteFlag() {
		return underWriteFlag;
	}

	public void setUnderWriteName(String underWriteName) {
		this.underWriteName = StringUtils.rightTrim(underWriteName);
	}

	public String getUnderWriteName() {
		return underWriteName;
	}

	public void setApproverCode(String approverCode) {
		this.approverCode = StringUtils.rightTrim(approverCode);
	}

	public String getApproverCode() {
		return approverCode;
	}

	public void setClaimNo(String claimNo) {
		this.claimNo = StringUtils.rightTrim(claimNo);
	}

	public String getClaimNo() {
		return claimNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setSumPrePaid(double sumPrePaid) {
		this.sumPrePaid = sumPrePaid;
	}

	public double getSumPrePaid() {
		return sumPrePaid;
	}

	public void setUnderWriteEndDate(DateTime underWriteEndDate) {
		this.underWriteEndDate = underWriteEndDate;
	}

	public DateTime getUnderWriteEndDate() {
		return underWriteEndDate;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}
}
