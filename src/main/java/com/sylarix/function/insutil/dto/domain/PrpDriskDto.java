package com.sylarix.function.insutil.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpDrisk data transfer object: an insurance risk (product) and its class. This class is
 * used to transfer data between tiers.
 */
public class PrpDriskDto implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Fields start as "", so a getter returns "" for anything never set; each setter stores the
	 * value right-trimmed.
	 */
	private String riskCode = "";
	private String riskCName = "";
	private String classCode = "";

	/**
	 * Risk codes are stored right-trimmed, so equality tests against them should use unpadded
	 * codes.
	 */
	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setRiskCName(String riskCName) {
		this.riskCName = StringUtils.rightTrim(riskCName);
	}

	public String getRiskCName() {
		return riskCName;
	}

	public void setClassCode(String classCode) {
		this.classCode = StringUtils.rightTrim(classCode);
	}

	public String getClassCode() {
		return classCode;
	}
}
