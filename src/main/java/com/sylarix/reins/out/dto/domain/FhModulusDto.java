/*
 * Carries eight String values and one double through independent setter and getter pairs. Each
 * String setter stores the result of StringUtils.rightTrim on its argument, and setModulus stores
 * its value unchanged.
 */
package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * FhModulus data transfer object. This class is used to transfer data
 * between tiers.
 */
public class FhModulusDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * uwYear is a String, so any ordering or comparison callers make on it is textual rather than
	 * numeric unless they parse it.
	 */
	private String uwYear = "";
	private String classCode = "";
	private String riskCode = "";
	private String riskClass = "";
	private String itemCode = "";
	private String modulusFlag = "";
	private String itemName = "";
	/**
	 * Starts at 0 and has no range check; because it is a primitive, a 0 from getModulus may mean
	 * either unset or set to 0.
	 */
	private double modulus = 0d;
	/**
	 * riskClassDesc is set independently of riskClass, and no method keeps the two in step.
	 */
	private String riskClassDesc = "";

	public void setUwYear(String uwYear) {
		this.uwYear = StringUtils.rightTrim(uwYear);
	}

	public String getUwYear() {
		return uwYear;
	}

	public void setClassCode(String classCode) {
		this.classCode = StringUtils.rightTrim(classCode);
	}

	public String getClassCode() {
		return classCode;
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

	public void setItemCode(String itemCode) {
		this.itemCode = StringUtils.rightTrim(itemCode);
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setModulusFlag(String modulusFlag) {
		this.modulusFlag = StringUtils.rightTrim(modulusFlag);
	}

	public String getModulusFlag() {
		return modulusFlag;
	}

	public void setItemName(String itemName) {
		this.itemName = StringUtils.rightTrim(itemName);
	}

	public String getItemName() {
		return itemName;
	}

	public void setModulus(double modulus) {
		this.modulus = modulus;
	}

	public double getModulus() {
		return modulus;
	}

	public void setRiskClassDesc(String riskClassDesc) {
		this.riskClassDesc = StringUtils.rightTrim(riskClassDesc);
	}

	public String getRiskClassDesc() {
		return riskClassDesc;
	}
}
