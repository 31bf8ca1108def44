/*
 * Holds one acceptance enquiry as independent fields with no logic across them. Each of its six
 * String setters stores the value returned by StringUtils.rightTrim, while dangerNo is a plain int
 * that starts at zero. Strings start empty, so a new object yields no null until a setter stores
 * one.
 */
package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * FeoAcceptEnquiry data transfer object. This class is used to transfer data
 * between tiers.
 */
public class FeoAcceptEnquiryDto implements Serializable {
	/**
	 * With an explicit id, older streams still deserialize after fields change. Any field they
	 * lack is restored as null or zero, not as the empty string set here.
	 */
	private static final long serialVersionUID = 1L;

	private String createComCode = "";
	private String createUserCode = "";
	/**
	 * A zero default is indistinguishable from a real unit numbered zero.
	 */
	private int dangerNo = 0;
	private String verifyFlag = "";
	private String enquiryNo = "";
	private String certiNo = "";
	private String enquiryType = "";

	public void setCreateComCode(String createComCode) {
		this.createComCode = StringUtils.rightTrim(createComCode);
	}

	public String getCreateComCode() {
		return createComCode;
	}

	public void setCreateUserCode(String createUserCode) {
		this.createUserCode = StringUtils.rightTrim(createUserCode);
	}

	public String getCreateUserCode() {
		return createUserCode;
	}

	public void setDangerNo(int dangerNo) {
		this.dangerNo = dangerNo;
	}

	public int getDangerNo() {
		return dangerNo;
	}

	public void setVerifyFlag(String verifyFlag) {
		this.verifyFlag = StringUtils.rightTrim(verifyFlag);
	}

	public String getVerifyFlag() {
		return verifyFlag;
	}

	public void setEnquiryNo(String enquiryNo) {
		this.enquiryNo = StringUtils.rightTrim(enquiryNo);
	}

	public String getEnquiryNo() {
		return enquiryNo;
	}

	public void setCertiNo(String certiNo) {
		this.certiNo = StringUtils.rightTrim(certiNo);
	}

	public String getCertiNo() {
		return certiNo;
	}

	public void setEnquiryType(String enquiryType) {
		this.enquiryType = StringUtils.rightTrim(enquiryType);
	}

	public String getEnquiryType() {
		return enquiryType;
	}
}
