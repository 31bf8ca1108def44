/*
 * Holds one PrpDaccidentDeduct row, with risk, indemnity duty and kind codes and a deductible
 * rate, and has no logic beyond its setters. Each string setter keeps what StringUtils.rightTrim
 * returns for its argument, and the rate is stored unchanged.
 */
package com.sylarix.claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpDaccidentDeduct data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpDaccidentDeductDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String riskCode = "";
	private String indemnityDuty = "";
	private String kindCode = "";
	/**
	 * The rate is a plain double with no range check; a row whose rate was never set reads 0.
	 */
	private double deductibleRate = 0d;

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setIndemnityDuty(String indemnityDuty) {
		this.indemnityDuty = StringUtils.rightTrim(indemnityDuty);
	}

	public String getIndemnityDuty() {
		return indemnityDuty;
	}

	public void setKindCode(String kindCode) {
		this.kindCode = StringUtils.rightTrim(kindCode);
	}

	public String getKindCode() {
		return kindCode;
	}

	public void setDeductibleRate(double deductibleRate) {
		this.deductibleRate = deductibleRate;
	}

	public double getDeductibleRate() {
		return deductibleRate;
	}
}
