/*
 * Carries four String values and six double values for one record through independent setter and
 * getter pairs. The String setters store StringUtils.rightTrim of the argument and the double
 * setters store the argument unchanged; no method reads any other field.
 */
package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * FhSection data transfer object. This class is used to transfer data
 * between tiers.
 */
public class FhSectionDto implements Serializable {
	/**
	 * Fixed at 1L, so an older stream that lacks a field deserializes it to null or 0, not to the
	 * defaults below.
	 */
	private static final long serialVersionUID = 1L;

	private String treatyNo = "";
	private String sectionNo = "";
	/**
	 * The line, limit, rate and retention doubles all start at 0 and are never checked or combined
	 * here. As a result, lowerLimitValue can exceed limitValue, and lines can differ from
	 * acceptanceLines, without complaint.
	 */
	private double acceptanceLines = 0d;
	private String currency = "";
	private double limitValue = 0d;
	private double lines = 0d;
	private double lowerLimitValue = 0d;
	private String overRetenFlag = "";
	private double reinsureRate = 0d;
	private double retentionValue = 0d;

	public void setTreatyNo(String treatyNo) {
		this.treatyNo = StringUtils.rightTrim(treatyNo);
	}

	public String getTreatyNo() {
		return treatyNo;
	}

	public void setSectionNo(String sectionNo) {
		this.sectionNo = StringUtils.rightTrim(sectionNo);
	}

	public String getSectionNo() {
		return sectionNo;
	}

	public void setAcceptanceLines(double acceptanceLines) {
		this.acceptanceLines = acceptanceLines;
	}

	public double getAcceptanceLines() {
		return acceptanceLines;
	}

	public void setCurrency(String currency) {
		this.currency = StringUtils.rightTrim(currency);
	}

	public String getCurrency() {
		return currency;
	}

	public void setLimitValue(double limitValue) {
		this.limitValue = limitValue;
	}

	public double getLimitValue() {
		return limitValue;
	}

	public void setLines(double lines) {
		this.lines = lines;
	}

	public double getLines() {
		return lines;
	}

	public void setLowerLimitValue(double lowerLimitValue) {
		this.lowerLimitValue = lowerLimitValue;
	}

	public double getLowerLimitValue() {
		return lowerLimitValue;
	}

	/**
	 * overRetenFlag is a plain String with no enforced set of values, so any text that comes back
	 * from rightTrim is kept.
	 */
	public void setOverRetenFlag(String overRetenFlag) {
		this.overRetenFlag = StringUtils.rightTrim(overRetenFlag);
	}

	public String getOverRetenFlag() {
		return overRetenFlag;
	}

	public void setReinsureRate(double reinsureRate) {
		this.reinsureRate = reinsureRate;
	}

	public double getReinsureRate() {
		return reinsureRate;
	}

	public void setRetentionValue(double retentionValue) {
		this.retentionValue = retentionValue;
	}

	public double getRetentionValue() {
		return retentionValue;
	}
}
