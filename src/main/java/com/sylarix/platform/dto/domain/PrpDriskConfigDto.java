package com.sylarix.platform.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpDriskConfig data transfer object: a setting (configCode) of a risk at a company and its
 * value. This class is used to transfer data between tiers.
 */
public class PrpDriskConfigDto implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Every field starts as "", so the getters return "" rather than null before any setter runs.
	 */
	private String comCode = "";
	private String riskCode = "";
	private String configCode = "";
	private String configValue = "";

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

	public void setConfigCode(String configCode) {
		this.configCode = StringUtils.rightTrim(configCode);
	}

	public String getConfigCode() {
		return configCode;
	}

	public void setConfigValue(String configValue) {
		// Trailing blanks are cut by rightTrim, so a value read as "1 " still equals "1" in the
		// SeeFeeGeneratePolicy check.
		this.configValue = StringUtils.rightTrim(configValue);
	}

	public String getConfigValue() {
		return configValue;
	}
}
