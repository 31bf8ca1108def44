/*
 * Carries one PrpLprepay record between tiers as a Serializable bean: five strings and one double.
 * Each String setter stores the StringUtils.rightTrim result, and setSumPrePaid stores its
 * argument unchanged. All fields start non-null ("" or 0.0).
 */
package com.sylarix.claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpLprepay data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpLprepayDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * This bean's number field is preCompensateNo, not compensateNo as in the other beans, so code
	 * that matches properties by name must use this spelling.
	 */
	private String preCompensateNo = "";
	private String claimNo = "";
	private String policyNo = "";
	private String riskCode = "";
	private String comCode = "";
	/**
	 * Raw double with no rounding or sign check. 0.0 is both the default and a legal value.
	 */
	private double sumPrePaid = 0d;

	public void setPreCompensateNo(String preCompensateNo) {
		this.preCompensateNo = StringUtils.rightTrim(preCompensateNo);
	}

	public String getPreCompensateNo() {
		return preCompensateNo;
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

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setComCode(String comCode) {
		this.comCode = StringUtils.rightTrim(comCode);
	}

	public String getComCode() {
		return comCode;
	}

	public void setSumPrePaid(double sumPrePaid) {
		this.sumPrePaid = sumPrePaid;
	}

	public double getSumPrePaid() {
		return sumPrePaid;
	}
}
