/*
 * Carries the three PrpLnodutyLoss values between tiers as a Serializable bean. compensateNo is
 * stored after StringUtils.rightTrim. serialNo and realPaid are stored as given and start at 0.
 */
package com.sylarix.claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpLnodutyLoss data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpLnodutyLossDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String compensateNo = "";
	private int serialNo = 0;
	/**
	 * Raw double with no rounding or sign check; unset reads 0.0.
	 */
	private double realPaid = 0d;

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

	public void setRealPaid(double realPaid) {
		this.realPaid = realPaid;
	}

	public double getRealPaid() {
		return realPaid;
	}
}
