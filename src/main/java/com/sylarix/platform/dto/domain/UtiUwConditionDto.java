/*
 * Holds one underwriting authority row as plain fields, with no checks or comparisons, so the
 * limit in factorValue stays text for callers to parse. Every String setter passes its value
 * through StringUtils.rightTrim, while the two int fields are stored exactly as given.
 */
package com.sylarix.platform.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * UtiUwCondition data transfer object: an underwriting authority of a company: for a workflow
 * node, risk and kind of check (uwType), the highest value of a factor that it may pass.
 */
public class UtiUwConditionDto implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Each String field starts as "" and each int as 0, so until a setter is called no getter
	 * returns null.
	 */
	private String comCode = "";
	/**
	 * modelNo and nodeNo are the workflow numbers of the authority; being ints, they skip the
	 * trimming the String fields get.
	 */
	private int modelNo = 0;
	private int nodeNo = 0;
	private String riskCode = "";
	/**
	 * uwType, classCode and factorCode are the same three fields that key UtiUwFactorDto, which
	 * ties a condition to its factor.
	 */
	private String uwType = "";
	private String classCode = "";
	private String factorCode = "";
	private String codeTypeValue = "";
	/**
	 * The highest value of the factor that the authority may pass, kept as text exactly as read.
	 */
	private String factorValue = "";
	private String remark = "";

	public void setComCode(String comCode) {
		this.comCode = StringUtils.rightTrim(comCode);
	}

	public String getComCode() {
		return comCode;
	}

	public void setModelNo(int modelNo) {
		this.modelNo = modelNo;
	}

	public int getModelNo() {
		return modelNo;
	}

	public void setNodeNo(int nodeNo) {
		this.nodeNo = nodeNo;
	}

	public int getNodeNo() {
		return nodeNo;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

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

	public void setCodeTypeValue(String codeTypeValue) {
		this.codeTypeValue = StringUtils.rightTrim(codeTypeValue);
	}

	public String getCodeTypeValue() {
		return codeTypeValue;
	}

	public void setFactorValue(String factorValue) {
		this.factorValue = StringUtils.rightTrim(factorValue);
	}

	public String getFactorValue() {
		return factorValue;
	}

	public void setRemark(String remark) {
		this.remark = StringUtils.rightTrim(remark);
	}

	public String getRemark() {
		return remark;
	}
}
