/*
 * Holds three Strings, riskCategory, riskCode and riskName, each starting as "" and stored by its
 * setter as returned by StringUtils.rightTrim; nothing ties the category to the code, so the
 * caller must keep them consistent.
 */
package com.sylarix.undwrt.dto.custom;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * 险种大类: a risk with the category that it falls under.
 */
public class RiskCategoryCodeDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String riskCategory = "";
	private String riskCode = "";
	private String riskName = "";

	public void setRiskCategory(String riskCategory) {
		this.riskCategory = StringUtils.rightTrim(riskCategory);
	}

	public String getRiskCategory() {
		return riskCategory;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setRiskName(String riskName) {
		this.riskName = StringUtils.rightTrim(riskName);
	}

	public String getRiskName() {
		return riskName;
	}
}
