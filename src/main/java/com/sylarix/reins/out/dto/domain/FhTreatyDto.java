/*
 * Carries eight String values and five double values for one record through independent setter and
 * getter pairs. The String setters store StringUtils.rightTrim of the argument, the double setters
 * store it unchanged, and no method reads or derives another field.
 */
package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * FhTreaty data transfer object. This class is used to transfer data
 * between tiers.
 */
public class FhTreatyDto implements Serializable {
	/**
	 * Stays 1L, so deserializing an older stream leaves any field it lacks at null or 0.
	 */
	private static final long serialVersionUID = 1L;

	private String treatyNo = "";
	private String calculateBase = "";
	/**
	 * cleanStartDate is held as a String rather than as a DateTime like the date fields elsewhere
	 * in this package. No date parsing or validation happens here, so callers must parse it
	 * themselves.
	 */
	private String cleanStartDate = "";
	/**
	 * The five rate fields start at 0 and are stored as passed. Nothing limits them to a range
	 * such as 0 to 1 or 0 to 100, or checks that they add up.
	 */
	private double coinsLimitRate = 0d;
	private double commRate = 0d;
	private double inLimitRate = 0d;
	private double overShareRate = 0d;
	private double partLimitRate = 0d;
	private String refNo = "";
	private String stateFlag = "";
	private String treatyFormalName = "";
	private String treatyType = "";
	/**
	 * uwYear is text as well, so comparisons made by callers are on strings.
	 */
	private String uwYear = "";

	public void setTreatyNo(String treatyNo) {
		this.treatyNo = StringUtils.rightTrim(treatyNo);
	}

	public String getTreatyNo() {
		return treatyNo;
	}

	public void setCalculateBase(String calculateBase) {
		this.calculateBase = StringUtils.rightTrim(calculateBase);
	}

	public String getCalculateBase() {
		return calculateBase;
	}

	public void setCleanStartDate(String cleanStartDate) {
		this.cleanStartDate = StringUtils.rightTrim(cleanStartDate);
	}

	public String getCleanStartDate() {
		return cleanStartDate;
	}

	public void setCoinsLimitRate(double coinsLimitRate) {
		this.coinsLimitRate = coinsLimitRate;
	}

	public double getCoinsLimitRate() {
		return coinsLimitRate;
	}

	public void setCommRate(double commRate) {
		this.commRate = commRate;
	}

	public double getCommRate() {
		return commRate;
	}

	public void setInLimitRate(double inLimitRate) {
		this.inLimitRate = inLimitRate;
	}

	public double getInLimitRate() {
		return inLimitRate;
	}

	public void setOverShareRate(double overShareRate) {
		this.overShareRate = overShareRate;
	}

	public double getOverShareRate() {
		return overShareRate;
	}

	public void setPartLimitRate(double partLimitRate) {
		this.partLimitRate = partLimitRate;
	}

	public double getPartLimitRate() {
		return partLimitRate;
	}

	public void setRefNo(String refNo) {
		this.refNo = StringUtils.rightTrim(refNo);
	}

	public String getRefNo() {
		return refNo;
	}

	public void setStateFlag(String stateFlag) {
		this.stateFlag = StringUtils.rightTrim(stateFlag);
	}

	public String getStateFlag() {
		return stateFlag;
	}

	public void setTreatyFormalName(String treatyFormalName) {
		this.treatyFormalName = StringUtils.rightTrim(treatyFormalName);
	}

	public String getTreatyFormalName() {
		return treatyFormalName;
	}

	public void setTreatyType(String treatyType) {
		this.treatyType = StringUtils.rightTrim(treatyType);
	}

	public String getTreatyType() {
		return treatyType;
	}

	public void setUwYear(String uwYear) {
		this.uwYear = StringUtils.rightTrim(uwYear);
	}

	public String getUwYear() {
		return uwYear;
	}
}
