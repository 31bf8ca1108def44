/*
 * Carries one PrpCmain (policy main) row between tiers as plain fields with getters and setters;
 * no method reads another field. String setters store the result of StringUtils.rightTrim, and the
 * numeric setters store the value as given.
 */
package com.sylarix.claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpCmain data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpCmainDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Strings start as "" and doubles as 0, so a field that was never set reads as empty or zero
	 * rather than null.
	 */
	private String policyNo = "";
	private String riskCode = "";
	private double sumAmount = 0d;
	private double statQuantity = 0d;

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setSumAmount(double sumAmount) {
		this.sumAmount = sumAmount;
	}

	public double getSumAmount() {
		return sumAmount;
	}

	public void setStatQuantity(double statQuantity) {
		this.statQuantity = statQuantity;
	}

	public double getStatQuantity() {
		return statQuantity;
	}
}
