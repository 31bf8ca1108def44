/*
 * Holds four String identifiers for one row (claimNo, registNo, policyNo and riskCode). Each
 * starts as an empty string, and every setter stores StringUtils.rightTrim of its argument.
 */
package com.sylarix.prpall.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpLclaim data transfer object: one row of the table PrpLclaim. This class is used to transfer data between tiers.
 */
public class PrpLclaimDto implements Serializable {
	/**
	 * Fixed serialization ID, kept stable across field edits.
	 */
	private static final long serialVersionUID = 1L;

	private String claimNo = "";
	private String registNo = "";
	private String policyNo = "";
	private String riskCode = "";

	public void setClaimNo(String claimNo) {
		this.claimNo = StringUtils.rightTrim(claimNo);
	}

	public String getClaimNo() {
		return claimNo;
	}

	public void setRegistNo(String registNo) {
		this.registNo = StringUtils.rightTrim(registNo);
	}

	public String getRegistNo() {
		return registNo;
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
}
