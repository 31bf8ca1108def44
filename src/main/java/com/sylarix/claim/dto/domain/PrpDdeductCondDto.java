/*
 * Carries one PrpDdeductCond row between tiers: risk, deduct condition and kind codes plus a
 * deduct rate. String setters store StringUtils.rightTrim of their argument, and the double setter
 * stores its value as given.
 */
package com.sylarix.claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpDdeductCond data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpDdeductCondDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String riskCode = "";
	private String deductCondCode = "";
	private String kindCode = "";
	/**
	 * No check limits the rate. Its default is also 0, so a rate set to 0 and a rate never set
	 * look the same.
	 */
	private double deductRate = 0d;

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setDeductCondCode(String deductCondCode) {
		this.deductCondCode = StringUtils.rightTrim(deductCondCode);
	}

	public String getDeductCondCode() {
		return deductCondCode;
	}

	public void setKindCode(String kindCode) {
		this.kindCode = StringUtils.rightTrim(kindCode);
	}

	public String getKindCode() {
		return kindCode;
	}

	public void setDeductRate(double deductRate) {
		this.deductRate = deductRate;
	}

	public double getDeductRate() {
		return deductRate;
	}
}
