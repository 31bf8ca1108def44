package com.sylarix.platform.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * UtiPlatConfigRule data transfer object: a rule (a switch or a list of codes) that a system of
 * the platform reads by its system code, config code and serial number.
 */
public class UtiPlatConfigRuleDto implements Serializable {
	private static final long serialVersionUID = 1L;
	private String systemCode = "";
	private String configCode = "";
	/**
	 * serialNo defaults to 0. Together with systemCode and configCode it forms the key of
	 * findByPrimaryKey.
	 */
	private int serialNo = 0;
	private String rule = "";

	public void setSystemCode(String systemCode) {
		this.systemCode = StringUtils.rightTrim(systemCode);
	}

	public String getSystemCode() {
		return systemCode;
	}

	public void setConfigCode(String configCode) {
		this.configCode = StringUtils.rightTrim(configCode);
	}

	public String getConfigCode() {
		return configCode;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	public int getSerialNo() {
		return serialNo;
	}

	/**
	 * The rule is kept as text, cut of trailing blanks only. Nothing here parses it.
	 */
	public void setRule(String rule) {
		this.rule = StringUtils.rightTrim(rule);
	}

	public String getRule() {
		return rule;
	}
}
