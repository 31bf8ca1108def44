/*
 * Carries three String values, each passed through StringUtils.rightTrim by its setter and
 * starting as an empty string, so an unset getter returns "" rather than null.
 */
package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * FhRisk data transfer object. This class is used to transfer data
 * between tiers.
 */
public class FhRiskDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String flag = "";
	private String sectionNo = "";
	private String treatyNo = "";

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}

	/**
	 * sectionNo is a String here, so callers matching it against other records compare text.
	 */
	public void setSectionNo(String sectionNo) {
		this.sectionNo = StringUtils.rightTrim(sectionNo);
	}

	public String getSectionNo() {
		return sectionNo;
	}

	public void setTreatyNo(String treatyNo) {
		this.treatyNo = StringUtils.rightTrim(treatyNo);
	}

	public String getTreatyNo() {
		return treatyNo;
	}
}
