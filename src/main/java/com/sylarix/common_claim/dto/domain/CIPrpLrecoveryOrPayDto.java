/*
 * Carries one recovery or payment line of a compensation as seven string fields. Each setter
 * passes its value through StringUtils.rightTrim, and every field reads as an empty string until
 * set.
 */
package com.sylarix.common_claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * A recovery (or outsourced payment) line of a platform compensation request.
 */
public class CIPrpLrecoveryOrPayDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The serial number is text, so any ordering by it compares characters and puts 10 before 9
	 * unless the values share a padded width.
	 */
	private String serialNo = "";
	private String recoveryOrPayFlag = "";
	private String recoveryOrPayType = "";
	private String recoveryOrPayMan = "";
	private String recoveryCode = "";
	/**
	 * The amount is text; an unset line reads as an empty string, which has to be handled before
	 * the value is parsed as a number.
	 */
	private String recoveryOrPayAmount = "";
	private String recoveryRemark = "";

	public void setSerialNo(String serialNo) {
		this.serialNo = StringUtils.rightTrim(serialNo);
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setRecoveryOrPayFlag(String recoveryOrPayFlag) {
		this.recoveryOrPayFlag = StringUtils.rightTrim(recoveryOrPayFlag);
	}

	public String getRecoveryOrPayFlag() {
		return recoveryOrPayFlag;
	}

	public void setRecoveryOrPayType(String recoveryOrPayType) {
		this.recoveryOrPayType = StringUtils.rightTrim(recoveryOrPayType);
	}

	public String getRecoveryOrPayType() {
		return recoveryOrPayType;
	}

	public void setRecoveryOrPayMan(String recoveryOrPayMan) {
		this.recoveryOrPayMan = StringUtils.rightTrim(recoveryOrPayMan);
	}

	public String getRecoveryOrPayMan() {
		return recoveryOrPayMan;
	}

	public void setRecoveryCode(String recoveryCode) {
		this.recoveryCode = StringUtils.rightTrim(recoveryCode);
	}

	public String getRecoveryCode() {
		return recoveryCode;
	}

	public void setRecoveryOrPayAmount(String recoveryOrPayAmount) {
		this.recoveryOrPayAmount = StringUtils.rightTrim(recoveryOrPayAmount);
	}

	public String getRecoveryOrPayAmount() {
		return recoveryOrPayAmount;
	}

	public void setRecoveryRemark(String recoveryRemark) {
		this.recoveryRemark = StringUtils.rightTrim(recoveryRemark);
	}

	public String getRecoveryRemark() {
		return recoveryRemark;
	}
}
