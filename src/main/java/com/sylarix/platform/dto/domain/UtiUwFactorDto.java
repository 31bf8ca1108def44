/*
 * Carries one underwriting factor, keyed by uwType, classCode and factorCode as in
 * BLUtiUwFactorFacade.findByPrimaryKey, which returns it or null. Each String setter passes its
 * value through StringUtils.rightTrim, and every field starts as "", so getters on a fresh
 * instance give "" rather than null.
 */
package com.sylarix.platform.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * UtiUwFactor data transfer object: a factor that underwriting authorities are set on, with its
 * name, its kind of value (factorAttr) and whether it is multi-select.
 */
public class UtiUwFactorDto implements Serializable {
	private static final long serialVersionUID = 1L;
	private String uwType = "";
	private String classCode = "";
	private String factorCode = "";
	private String factorName = "";
	/**
	 * factorAttr and multiSelectFlag stay raw text; this class gives their codes no meaning, so
	 * callers compare them as strings.
	 */
	private String factorAttr = "";
	private String multiSelectFlag = "";

	public void setUwType(String uwType) {
		this.uwType = StringUtils.rightTrim(uwType);
	}

	public String getUwType() {
		return uwType;
	}

	public void setClassCode(String classCode) {
		this.classCode = StringUtils.rightTrim(classCode);
	}

	public String getClassCode() {
		return classCode;
	}

	public void setFactorCode(String factorCode) {
		this.factorCode = StringUtils.rightTrim(factorCode);
	}

	public String getFactorCode() {
		return factorCode;
	}

	public void setFactorName(String factorName) {
		this.factorName = StringUtils.rightTrim(factorName);
	}

	public String getFactorName() {
		return factorName;
	}

	public void setFactorAttr(String factorAttr) {
		this.factorAttr = StringUtils.rightTrim(factorAttr);
	}

	public String getFactorAttr() {
		return factorAttr;
	}

	public void setMultiSelectFlag(String multiSelectFlag) {
		this.multiSelectFlag = StringUtils.rightTrim(multiSelectFlag);
	}

	public String getMultiSelectFlag() {
		return multiSelectFlag;
	}
}
