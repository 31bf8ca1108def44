/*
 * Holds one accepted danger unit as flat fields. The four String setters trim through
 * StringUtils.rightTrim before storing, while dangerNo and acceptanceAmount are stored as given
 * and start at zero.
 */
package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * FeoAcceptDangerUnit data transfer object. This class is used to transfer data
 * between tiers.
 */
public class FeoAcceptDangerUnitDto implements Serializable {
	/**
	 * An explicit id lets older streams load after fields change. Missing fields come back as null
	 * or zero, not as the empty strings set here.
	 */
	private static final long serialVersionUID = 1L;

	private String enquiryType = "";
	private String certiNo = "";
	private int dangerNo = 0;
	private String treatyNo = "";
	/**
	 * Stored without any range or sign check. The default of zero cannot be told apart from an
	 * amount set to zero.
	 */
	private double acceptanceAmount = 0d;
	private String rationType = "";

	public void setEnquiryType(String enquiryType) {
		this.enquiryType = StringUtils.rightTrim(enquiryType);
	}

	public String getEnquiryType() {
		return enquiryType;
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

	public void setTreatyNo(String treatyNo) {
		this.treatyNo = StringUtils.rightTrim(treatyNo);
	}

	public String getTreatyNo() {
		return treatyNo;
	}

	public void setAcceptanceAmount(double acceptanceAmount) {
		this.acceptanceAmount = acceptanceAmount;
	}

	public double getAcceptanceAmount() {
		return acceptanceAmount;
	}

	public void setRationType(String rationType) {
		this.rationType = StringUtils.rightTrim(rationType);
	}

	public String getRationType() {
		return rationType;
	}
}
