/*
 * Carries one insured vehicle of a policy item between tiers as plain fields with getters and
 * setters. Each string setter passes its value through StringUtils.rightTrim, while itemNo is
 * stored as given; fields that are never set read as an empty string or 0 rather than null.
 */
package com.sylarix.common_claim.dto.custom;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpCitemCar data transfer object: the insured vehicle of a policy item. This class is used to
 * transfer data between tiers.
 */
public class PrpCitemCarDtoBase implements Serializable {
	private static final long serialVersionUID = 1L;

	private String policyNo = "";
	/**
	 * itemNo is an int here, while PrplitemcarDtoBase keeps its item number as a long, so values
	 * moved from there must fit the int range.
	 */
	private int itemNo = 0;
	private String riskCode = "";
	private String licenseNo = "";
	private String carKindCode = "";

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setItemNo(int itemNo) {
		this.itemNo = itemNo;
	}

	public int getItemNo() {
		return itemNo;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = StringUtils.rightTrim(riskCode);
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = StringUtils.rightTrim(licenseNo);
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public void setCarKindCode(String carKindCode) {
		this.carKindCode = StringUtils.rightTrim(carKindCode);
	}

	public String getCarKindCode() {
		return carKindCode;
	}
}
