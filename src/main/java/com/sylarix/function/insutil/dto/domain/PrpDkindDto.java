package com.sylarix.function.insutil.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpDkind data transfer object: a kind (coverage) of a risk. This class is used to
 * transfer data between tiers.
 */
public class PrpDkindDto implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Fields start as "" and each setter stores its value through StringUtils.rightTrim.
	 */
	private String riskCode = "";
	private String kindCode = "";
	/**
	 * calculateFlag is free text, and this class checks none of its values.
	 */
	private String calculateFlag = "";

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setKindCode(String kindCode) {
		this.kindCode = StringUtils.rightTrim(kindCode);
	}

	public String getKindCode() {
		return kindCode;
	}

	public void setCalculateFlag(String calculateFlag) {
		this.calculateFlag = StringUtils.rightTrim(calculateFlag);
	}

	public String getCalculateFlag() {
		return calculateFlag;
	}
}
