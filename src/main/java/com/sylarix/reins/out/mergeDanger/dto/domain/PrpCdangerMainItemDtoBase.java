/*
 * Holds the columns of one PrpCdangerMainItem row, which PrpCdangerMainItemDto extends with two
 * more fields. BLPrpCdangerMainItemAction.update takes the subclass, so the fields here are most
 * of what an update carries. Each field has only a getter and a setter. String setters pass values
 * through StringUtils.rightTrim, and numeric setters store values unchanged.
 */
package com.sylarix.reins.out.mergeDanger.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpCdangerMainItem data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpCdangerMainItemDtoBase implements Serializable {
	/**
	 * The subclass declares its own serialVersionUID, so this class's fields are versioned
	 * separately from the subclass's in the serialized stream.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Until set, String fields read as "" and numbers as 0.
	 */
	private String unitCertiNo = "";
	private String certiType = "";
	private String certiNo = "";
	/**
	 * unitCertiNo and dangerNo share their names with the arguments of PrpCdangerMainDto's
	 * findByPrimaryKey. Nothing in this bean checks that they match an existing unit.
	 */
	private int dangerNo = 0;
	private String addressName = "";
	private double amount = 0d;
	private String calculateFlag = "";
	/**
	 * chgAmount, chgLimitAmount and chgPremium are stored independently of amount, limitAmount and
	 * premium. No setter derives one from another, so a caller that changes one value must set any
	 * related value itself.
	 */
	private double chgAmount = 0d;
	private double chgLimitAmount = 0d;
	private double chgPremium = 0d;
	private String classCode = "";
	private String dangerDesc = "";
	private double dangerShare = 0d;
	private String enquiryNo = "";
	private String facAddFlag = "";
	private String flag = "";
	private double limitAmount = 0d;
	private String policyNo = "";
	private double premium = 0d;
	private String preUnitCertiNo = "";
	/**
	 * Spelled rationtype, with setRationtype and getRationtype, whereas PrpCdangerMainDto uses
	 * rationType.
	 */
	private String rationtype = "";
	private String riskCode = "";

	public void setUnitCertiNo(String unitCertiNo) {
		// Stores rightTrim's result, as every String setter in this class does.
		this.unitCertiNo = StringUtils.rightTrim(unitCertiNo);
	}

	public String getUnitCertiNo() {
		return unitCertiNo;
	}

	public void setCertiType(String certiType) {
		this.certiType = StringUtils.rightTrim(certiType);
	}

	public String getCertiType() {
		return certiType;
	}

	public void setCertiNo(String certiNo) {
		this.certiNo = StringUtils.rightTrim(certiNo);
	}

	public String getCertiNo() {
		return certiNo;
	}

	public void setDangerNo(int dangerNo) {
		this.dangerNo = dangerNo;
	}

	public int getDangerNo() {
		return dangerNo;
	}

	public void setAddressName(String addressName) {
		this.addressName = StringUtils.rightTrim(addressName);
	}

	public String getAddressName() {
		return addressName;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getAmount() {
		return amount;
	}

	public void setCalculateFlag(String calculateFlag) {
		this.calculateFlag = StringUtils.rightTrim(calculateFlag);
	}

	public String getCalculateFlag() {
		return calculateFlag;
	}

	public void setChgAmount(double chgAmount) {
		this.chgAmount = chgAmount;
	}

	public double getChgAmount() {
		return chgAmount;
	}

	public void setChgLimitAmount(double chgLimitAmount) {
		this.chgLimitAmount = chgLimitAmount;
	}

	public double getChgLimitAmount() {
		return chgLimitAmount;
	}

	public void setChgPremium(double chgPremium) {
		this.chgPremium = chgPremium;
	}

	public double getChgPremium() {
		return chgPremium;
	}

	public void setClassCode(String classCode) {
		this.classCode = StringUtils.rightTrim(classCode);
	}

	public String getClassCode() {
		return classCode;
	}

	public void setDangerDesc(String dangerDesc) {
		this.dangerDesc = StringUtils.rightTrim(dangerDesc);
	}

	public String getDangerDesc() {
		return dangerDesc;
	}

	/**
	 * No range check is made. dangerShare keeps whatever double is passed, including negative
	 * values.
	 */
	public void setDangerShare(double dangerShare) {
		this.dangerShare = dangerShare;
	}

	public double getDangerShare() {
		return dangerShare;
	}

	public void setEnquiryNo(String enquiryNo) {
		this.enquiryNo = StringUtils.rightTrim(enquiryNo);
	}

	public String getEnquiryNo() {
		return enquiryNo;
	}

	public void setFacAddFlag(String facAddFlag) {
		this.facAddFlag = StringUtils.rightTrim(facAddFlag);
	}

	public String getFacAddFlag() {
		return facAddFlag;
	}

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}

	public void setLimitAmount(double limitAmount) {
		this.limitAmount = limitAmount;
	}

	public double getLimitAmount() {
		return limitAmount;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setPremium(double premium) {
		this.premium = premium;
	}

	public double getPremium() {
		return premium;
	}

	public void setPreUnitCertiNo(String preUnitCertiNo) {
		// Stored as a plain string. No link to another unitCertiNo is checked here.
		this.preUnitCertiNo = StringUtils.rightTrim(preUnitCertiNo);
	}

	public String getPreUnitCertiNo() {
		return preUnitCertiNo;
	}

	public void setRationtype(String rationtype) {
		this.rationtype = StringUtils.rightTrim(rationtype);
	}

	public String getRationtype() {
		return rationtype;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		// Returns the stored value, which is already the output of rightTrim from the setter.
		return riskCode;
	}
}
