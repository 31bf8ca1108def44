package com.sylarix.ciplatform.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * CIPlatformConfig data transfer object: a setting (configCode) of the platform interfaces for the
 * companies of an area (comCode, the first two digits of their codes) and a risk, its value and
 * whether it is in force (validStatus 1).
 */
public class CIPlatformConfigDto implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The fields start empty rather than null, so every getter answers "" until its field is set.
	 */
	private String configCode = "";
	private String comCode = "";
	private String riskCode = "";
	private String configValue = "";
	private String validStatus = "";

	public void setConfigCode(String configCode) {
		// Every setter right-trims, so trailing blanks of a stored value drop off before
		// comparison.
		this.configCode = StringUtils.rightTrim(configCode);
	}

	public String getConfigCode() {
		return configCode;
	}

	public void setComCode(String comCode) {
		this.comCode = StringUtils.rightTrim(comCode);
	}

	public String getComCode() {
		return comCode;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setConfigValue(String configValue) {
		this.configValue = StringUtils.rightTrim(configValue);
	}

	public String getConfigValue() {
		return configValue;
	}

	public void setValidStatus(String validStatus) {
		this.validStatus = StringUtils.rightTrim(validStatus);
	}

	public String getValidStatus() {
		return validStatus;
	}
}
