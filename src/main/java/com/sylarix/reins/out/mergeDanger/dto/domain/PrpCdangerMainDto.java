/*
 * Holds one PrpCdangerMain row as a serializable bean, with a getter and setter per column.
 * BLPrpCdangerMainAction and BLPrpCdangerMainFacade return it from findByPrimaryKey, which selects
 * the row by unitCertiNo and dangerNo. String setters pass values through StringUtils.rightTrim,
 * while numeric and DateTime setters store their argument exactly as given. No method relates one
 * field to another.
 */
package com.sylarix.reins.out.mergeDanger.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpCdangerMain data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpCdangerMainDto implements Serializable {
	/**
	 * With a fixed identifier, a stream missing a newer field still deserializes. That field then
	 * reads as null or 0, and DateTime fields as null rather than a fresh DateTime, because
	 * initializers do not run on deserialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * unitCertiNo and dangerNo are the two values that BLPrpCdangerMainFacade.findByPrimaryKey
	 * uses to select a row.
	 */
	private String unitCertiNo = "";
	private int dangerNo = 0;
	private String acceptanceFlag = "";
	private String addressName = "";
	private double amount = 0d;
	private String certiType = "";
	private String classCode = "";
	private String className = "";
	private String coinsFlag = "";
	private String createComCode = "";
	/**
	 * Each bean gets its own new DateTime for createDate and startDate, so two fresh beans never
	 * share a date object. What that default holds is whatever DateTime's no-argument constructor
	 * produces.
	 */
	private DateTime createDate = new DateTime();
	private String createUserCode = "";
	private String currency = "";
	private String dangerDesc = "";
	/**
	 * dangerShare is stored as passed, with no range check, so values above 1 or 100, or below 0,
	 * are kept.
	 */
	private double dangerShare = 0d;
	private double disfee = 0d;
	private String flag = "";
	private double limitAmount = 0d;
	private double premium = 0d;
	private String rationType = "";
	private String remarks = "";
	private String retcurrency = "";
	private double retentionValue = 0d;
	private String riskCode = "";
	private String riskLevel = "";
	private String riskLevelDesc = "";
	private String riskName = "";
	private DateTime startDate = new DateTime();
	/**
	 * Held as a String with only rightTrim applied. It is not parsed or checked as a year.
	 */
	private String strUwYear = "";
	private String verifyFlag = "";

	public void setUnitCertiNo(String unitCertiNo) {
		this.unitCertiNo = StringUtils.rightTrim(unitCertiNo);
	}

	public String getUnitCertiNo() {
		return unitCertiNo;
	}

	public void setDangerNo(int dangerNo) {
		this.dangerNo = dangerNo;
	}

	public int getDangerNo() {
		return dangerNo;
	}

	public void setAcceptanceFlag(String acceptanceFlag) {
		this.acceptanceFlag = StringUtils.rightTrim(acceptanceFlag);
	}

	public String getAcceptanceFlag() {
		return acceptanceFlag;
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

	public void setCertiType(String certiType) {
		this.certiType = StringUtils.rightTrim(certiType);
	}

	public String getCertiType() {
		return certiType;
	}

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

	public void setCoinsFlag(String coinsFlag) {
		this.coinsFlag = StringUtils.rightTrim(coinsFlag);
	}

	public String getCoinsFlag() {
		return coinsFlag;
	}

	public void setCreateComCode(String createComCode) {
		this.createComCode = StringUtils.rightTrim(createComCode);
	}

	public String getCreateComCode() {
		return createComCode;
	}

	public void setCreateDate(DateTime createDate) {
		// Stores the caller's DateTime reference itself, with no copy or trim. Passing null is
		// accepted, and getCreateDate then returns null instead of the default DateTime.
		this.createDate = createDate;
	}

	public DateTime getCreateDate() {
		return createDate;
	}

	public void setCreateUserCode(String createUserCode) {
		this.createUserCode = StringUtils.rightTrim(createUserCode);
	}

	public String getCreateUserCode() {
		return createUserCode;
	}

	public void setCurrency(String currency) {
		this.currency = StringUtils.rightTrim(currency);
	}

	public String getCurrency() {
		return currency;
	}

	public void setDangerDesc(String dangerDesc) {
		this.dangerDesc = StringUtils.rightTrim(dangerDesc);
	}

	public String getDangerDesc() {
		return dangerDesc;
	}

	public void setDangerShare(double dangerShare) {
		this.dangerShare = dangerShare;
	}

	public double getDangerShare() {
		return dangerShare;
	}

	public void setDisfee(double disfee) {
		this.disfee = disfee;
	}

	public double getDisfee() {
		return disfee;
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

	public void setPremium(double premium) {
		this.premium = premium;
	}

	public double getPremium() {
		return premium;
	}

	public void setRationType(String rationType) {
		// Spelled setRationType here but setRationtype in PrpCdangerMainItemDtoBase. Code that
		// moves this value between a unit and its items must use both spellings.
		this.rationType = StringUtils.rightTrim(rationType);
	}

	public String getRationType() {
		return rationType;
	}

	public void setRemarks(String remarks) {
		this.remarks = StringUtils.rightTrim(remarks);
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRetcurrency(String retcurrency) {
		this.retcurrency = StringUtils.rightTrim(retcurrency);
	}

	public String getRetcurrency() {
		return retcurrency;
	}

	public void setRetentionValue(double retentionValue) {
		this.retentionValue = retentionValue;
	}

	public double getRetentionValue() {
		return retentionValue;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setRiskLevel(String riskLevel) {
		this.riskLevel = StringUtils.rightTrim(riskLevel);
	}

	public String getRiskLevel() {
		return riskLevel;
	}

	public void setRiskLevelDesc(String riskLevelDesc) {
		this.riskLevelDesc = StringUtils.rightTrim(riskLevelDesc);
	}

	public String getRiskLevelDesc() {
		return riskLevelDesc;
	}

	public void setRiskName(String riskName) {
		this.riskName = StringUtils.rightTrim(riskName);
	}

	public String getRiskName() {
		return riskName;
	}

	public void setStartDate(DateTime startDate) {
		// Same rule as createDate: the reference is stored as given, and null replaces the default
		// DateTime.
		this.startDate = startDate;
	}

	public DateTime getStartDate() {
		return startDate;
	}

	public void setStrUwYear(String strUwYear) {
		this.strUwYear = StringUtils.rightTrim(strUwYear);
	}

	public String getStrUwYear() {
		return strUwYear;
	}

	public void setVerifyFlag(String verifyFlag) {
		// Like the other flag fields, any string is accepted. No set of allowed codes is checked
		// here.
		this.verifyFlag = StringUtils.rightTrim(verifyFlag);
	}

	public String getVerifyFlag() {
		return verifyFlag;
	}
}
