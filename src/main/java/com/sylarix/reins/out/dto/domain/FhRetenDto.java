/*
 * Carries seven String values and two double values through independent setter and getter pairs.
 * The String setters store StringUtils.rightTrim of the argument, and the double setters store the
 * argument as is.
 */
package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * FhReten data transfer object. This class is used to transfer data
 * between tiers.
 */
public class FhRetenDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a String, so callers compare years as text unless they parse them.
	 */
	private String uwYear = "";
	private String riskCode = "";
	private String riskClass = "";
	private String riskLevel = "";
	private String modulusFlag = "";
	private String flag = "";
	/**
	 * retentionRate and retentionValue are stored separately; no method computes one from the
	 * other or requires that only one be set.
	 */
	private double retentionRate = 0d;
	private double retentionValue = 0d;
	private String riskClassDesc = "";

	public void setUwYear(String uwYear) {
		this.uwYear = StringUtils.rightTrim(uwYear);
	}

	public String getUwYear() {
		return uwYear;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setRiskClass(String riskClass) {
		this.riskClass = StringUtils.rightTrim(riskClass);
	}

	public String getRiskClass() {
		return riskClass;
	}

	public void setRiskLevel(String riskLevel) {
		this.riskLevel = StringUtils.rightTrim(riskLevel);
	}

	public String getRiskLevel() {
		return riskLevel;
	}

	public void setModulusFlag(String modulusFlag) {
		this.modulusFlag = StringUtils.rightTrim(modulusFlag);
	}

	public String getModulusFlag() {
		return modulusFlag;
	}

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}

	public void setRetentionRate(double retentionRate) {
		// Any double is accepted, including negative values or NaN, with no check.
		this.retentionRate = retentionRate;
	}

	public double getRetentionRate() {
		return retentionRate;
	}

	public void setRetentionValue(double retentionValue) {
		this.retentionValue = retentionValue;
	}

	public double getRetentionValue() {
		return retentionValue;
	}

	/**
	 * Set apart from riskClass, so changing one leaves the other as it was.
	 */
	public void setRiskClassDesc(String riskClassDesc) {
		this.riskClassDesc = StringUtils.rightTrim(riskClassDesc);
	}

	public String getRiskClassDesc() {
		return riskClassDesc;
	}
}
