/*
 * Carries one PrpLRecoveryOrPay row between tiers: a compensate number and serial number, plus
 * flag, type, party, code, amount and remark. String setters keep the result of
 * StringUtils.rightTrim, and the int and double setters keep the value unchanged. No method reads
 * or checks another field.
 */
package com.sylarix.claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpLRecoveryOrPay data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpLRecoveryOrPayDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String compensateNo = "";
	/**
	 * serialNo defaults to 0, which is the same as a serial number set to 0, so the object alone
	 * cannot show whether it was filled.
	 */
	private int serialNo = 0;
	/**
	 * The flag and type are free strings, and nothing here limits them to a set of values.
	 */
	private String recoveryOrPayFlag = "";
	private String recoveryOrPayType = "";
	private String recoveryOrPayMan = "";
	private String recoveryCode = "";
	/**
	 * The amount is a double with no sign or range check, and each setter call overwrites it
	 * rather than adding to it.
	 */
	private double recoveryOrPayAmount = 0d;
	private String recoveryRemark = "";

	public void setCompensateNo(String compensateNo) {
		this.compensateNo = StringUtils.rightTrim(compensateNo);
	}

	public String getCompensateNo() {
		return compensateNo;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	public int getSerialNo() {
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

	public void setRecoveryOrPayAmount(double recoveryOrPayAmount) {
		this.recoveryOrPayAmount = recoveryOrPayAmount;
	}

	public double getRecoveryOrPayAmount() {
		return recoveryOrPayAmount;
	}

	public void setRecoveryRemark(String recoveryRemark) {
		this.recoveryRemark = StringUtils.rightTrim(recoveryRemark);
	}

	public String getRecoveryRemark() {
		return recoveryRemark;
	}
}
