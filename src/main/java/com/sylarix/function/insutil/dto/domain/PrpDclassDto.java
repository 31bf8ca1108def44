/*
 * Holds three strings for a risk class: its code, its name and a risk category. Each setter stores
 * StringUtils.rightTrim of its argument, and each getter returns the stored value.
 */
package com.sylarix.function.insutil.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpDclass data transfer object: a class of risks. This class is used to transfer data
 * between tiers.
 */
public class PrpDclassDto implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts as "", like the other two fields, so the getter of an unset field returns an empty
	 * string.
	 */
	private String classCode = "";
	private String className = "";
	private String riskCategory = "";

	public void setClassCode(String classCode) {
		this.classCode = StringUtils.rightTrim(classCode);
	}

	public String getClassCode() {
		return classCode;
	}

	public void setClassName(String className) {
		this.className = StringUtils.rightTrim(className);
	}

	public String getClassName() {
		return className;
	}

	public void setRiskCategory(String riskCategory) {
		this.riskCategory = StringUtils.rightTrim(riskCategory);
	}

	public String getRiskCategory() {
		return riskCategory;
	}
}
