/*
 * Holds one risk row of string codes, names, descriptions and flags plus three int numbers. Each
 * String setter stores StringUtils.rightTrim's result, and the int setters store their argument
 * unchanged.
 */
package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpTdangerRisk data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpTdangerRiskDto implements Serializable {
	/**
	 * The fixed UID lets older streams load after fields change; fields missing from such a stream
	 * come back null or zero, not their initializers.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Strings start empty and ints at zero, so getters on a fresh object return empty values, not
	 * null.
	 */
	private String proposalNo = "";
	private int dangerNo = 0;
	private int serialNo = 0;
	private String business = "";
	private String businessDesc = "";
	private String flag = "";
	private String itemCode = "";
	private String itemName = "";
	/**
	 * itemValue is an int, so setItemValue takes whole numbers only, and a value above
	 * Integer.MAX_VALUE cannot be held.
	 */
	private int itemValue = 0;
	private String riskClass = "";
	private String riskClassDesc = "";

	public void setProposalNo(String proposalNo) {
		this.proposalNo = StringUtils.rightTrim(proposalNo);
	}

	public String getProposalNo() {
		return proposalNo;
	}

	public void setDangerNo(int dangerNo) {
		this.dangerNo = dangerNo;
	}

	public int getDangerNo() {
		return dangerNo;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	public int getSerialNo() {
		return serialNo;
	}

	public void setBusiness(String business) {
		// Stores StringUtils.rightTrim's result, so the getter may not return the exact string
		// passed in.
		this.business = StringUtils.rightTrim(business);
	}

	public String getBusiness() {
		return business;
	}

	public void setBusinessDesc(String businessDesc) {
		this.businessDesc = StringUtils.rightTrim(businessDesc);
	}

	public String getBusinessDesc() {
		return businessDesc;
	}

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = StringUtils.rightTrim(itemCode);
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemName(String itemName) {
		this.itemName = StringUtils.rightTrim(itemName);
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemValue(int itemValue) {
		this.itemValue = itemValue;
	}

	public int getItemValue() {
		return itemValue;
	}

	public void setRiskClass(String riskClass) {
		this.riskClass = StringUtils.rightTrim(riskClass);
	}

	public String getRiskClass() {
		return riskClass;
	}

	public void setRiskClassDesc(String riskClassDesc) {
		this.riskClassDesc = StringUtils.rightTrim(riskClassDesc);
	}

	public String getRiskClassDesc() {
		return riskClassDesc;
	}
}
