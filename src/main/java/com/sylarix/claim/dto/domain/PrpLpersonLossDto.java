/*
 * Carries one PrpLpersonLoss record between tiers as a Serializable bean. The two String setters
 * store StringUtils.rightTrim of their argument. The int and double setters store the value
 * unchanged. Defaults are "", 0 and 0.0.
 */
package com.sylarix.claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpLpersonLoss data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpLpersonLossDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String compensateNo = "";
	private int serialNo = 0;
	private String feeCategory = "";
	/**
	 * Kept as a raw double. No rounding, sign check or link to feeCategory is applied, and an
	 * unset value reads 0.0.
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

	public void setFeeCategory(String feeCategory) {
		this.feeCategory = StringUtils.rightTrim(feeCategory);
	}

	public String getFeeCategory() {
		return feeCategory;
	}

	public void setSumRealPay(double sumRealPay) {
		this.sumRealPay = sumRealPay;
	}

	public double getSumRealPay() {
		return sumRealPay;
	}
}
