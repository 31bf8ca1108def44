package com.sylarix.prpall.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpTexpense data transfer object: one row of the table PrpTexpense. This class is used to transfer data between tiers.
 */
public class PrpTexpenseDto implements Serializable {
	/**
	 * No equals or hashCode is defined, so instances compare by identity.
	 */
	private static final long serialVersionUID = 1L;

	private String proposalNo = "";
	/**
	 * manageFeeRate is stored as given with no scaling or range check, so zero and negative values
	 * pass through.
	 */
	private double manageFeeRate = 0d;
	private String riskCode = "";

	public void setProposalNo(String proposalNo) {
		this.proposalNo = StringUtils.rightTrim(proposalNo);
	}

	public String getProposalNo() {
		return proposalNo;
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
