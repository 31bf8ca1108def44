/*
 * Carries three String values and three double values through independent setter and getter pairs.
 * The Strings are passed through StringUtils.rightTrim and the doubles are stored as given.
 */
package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * FhLimit data transfer object. This class is used to transfer data
 * between tiers.
 */
public class FhLimitDto implements Serializable {
	/**
	 * Stays 1L, so fields missing from an older stream deserialize to null or 0, not to these
	 * defaults.
	 */
	private static final long serialVersionUID = 1L;

	private String treatyNo = "";
	private String limitConfigFlag = "";
	private String limitControlFlag = "";
	/**
	 * The three double values are set separately and never compared. Nothing here keeps
	 * lowLimitValue at or below upperLimitValue, or limitValue between them, and with no setter
	 * called all three read 0.
	 */
	private double limitValue = 0d;
	private double lowLimitValue = 0d;
	private double upperLimitValue = 0d;

	public void setTreatyNo(String treatyNo) {
		this.treatyNo = StringUtils.rightTrim(treatyNo);
	}

	public String getTreatyNo() {
		return treatyNo;
	}

	public void setLimitConfigFlag(String limitConfigFlag) {
		this.limitConfigFlag = StringUtils.rightTrim(limitConfigFlag);
	}

	public String getLimitConfigFlag() {
		return limitConfigFlag;
	}

	public void setLimitControlFlag(String limitControlFlag) {
		this.limitControlFlag = StringUtils.rightTrim(limitControlFlag);
	}

	public String getLimitControlFlag() {
		return limitControlFlag;
	}

	public void setLimitValue(double limitValue) {
		this.limitValue = limitValue;
	}

	public double getLimitValue() {
		return limitValue;
	}

	public void setLowLimitValue(double lowLimitValue) {
		this.lowLimitValue = lowLimitValue;
	}

	public double getLowLimitValue() {
		return lowLimitValue;
	}

	public void setUpperLimitValue(double upperLimitValue) {
		this.upperLimitValue = upperLimitValue;
	}

	public double getUpperLimitValue() {
		return upperLimitValue;
	}
}
