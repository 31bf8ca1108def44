package com.sylarix.prpall.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpCPexpense data transfer object: one row of the table PrpCPexpense. This class is used to transfer data between tiers.
 */
public class PrpCPexpenseDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String policyNo = "";
	/**
	 * manageFeeRate is a plain double stored as given, with no range check; an unset rate reads
	 * 0.0.
	 */
	private double manageFeeRate = 0d;
	private String riskCode = "";

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setManageFeeRate(double manageFeeRate) {
		this.manageFeeRate = manageFeeRate;
	}

	public double getManageFeeRate() {
		return manageFeeRate;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}
}
