/*
 * Holds one row of four values: endorseNo, riskCode, policyNo and a manageFeeRate double. String
 * setters store StringUtils.rightTrim of the argument. The rate is stored unchanged and reads 0d
 * until set.
 */
package com.sylarix.prpall.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpPexpense data transfer object: one row of the table PrpPexpense. This class is used to transfer data between tiers.
 */
public class PrpPexpenseDto implements Serializable {
	/**
	 * Fixed serialization ID for this bean.
	 */
	private static final long serialVersionUID = 1L;

	private String endorseNo = "";
	private String riskCode = "";
	private double manageFeeRate = 0d;
	private String policyNo = "";

	public void setEndorseNo(String endorseNo) {
		this.endorseNo = StringUtils.rightTrim(endorseNo);
	}

	public String getEndorseNo() {
		return endorseNo;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setManageFeeRate(double manageFeeRate) {
		this.manageFeeRate = manageFeeRate;
	}

	public double getManageFeeRate() {
		return manageFeeRate;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}
}
