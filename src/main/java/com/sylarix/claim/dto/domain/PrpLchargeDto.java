/*
 * Carries one PrpLcharge row: a compensate number, a serial number, a charge code and two amounts,
 * chargeAmount and sumRealPay. The fields are held independently, and no setter derives one amount
 * from the other. String setters store StringUtils.rightTrim of their argument.
 */
package com.sylarix.claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpLcharge data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpLchargeDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String compensateNo = "";
	private int serialNo = 0;
	private String chargeCode = "";
	private double chargeAmount = 0d;
	/**
	 * sumRealPay is set on its own and is not kept in step with chargeAmount here.
	 */
	private double sumRealPay = 0d;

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

	public void setChargeCode(String chargeCode) {
		this.chargeCode = StringUtils.rightTrim(chargeCode);
	}

	public String getChargeCode() {
		return chargeCode;
	}

	public void setChargeAmount(double chargeAmount) {
		this.chargeAmount = chargeAmount;
	}

	public double getChargeAmount() {
		return chargeAmount;
	}

	public void setSumRealPay(double sumRealPay) {
		this.sumRealPay = sumRealPay;
	}

	public double getSumRealPay() {
		return sumRealPay;
	}
}
