/*
 * Carries one PrpLRegistRPolicy row that pairs a registration number with a policy number, along
 * with the policy's risk code, policy type and valid status, all as strings. Each setter stores
 * what StringUtils.rightTrim returns for its argument, and each getter returns the stored field.
 */
package com.sylarix.claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpLRegistRPolicy data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpLRegistRPolicyDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Every field starts as "" rather than null, and nothing here checks that registNo or policyNo
	 * is set before the object is used.
	 */
	private String registNo = "";
	private String policyNo = "";
	private String riskCode = "";
	private String policyType = "";
	private String validStatus = "";

	public void setRegistNo(String registNo) {
		this.registNo = StringUtils.rightTrim(registNo);
	}

	public String getRegistNo() {
		return registNo;
	}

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

	public void setPolicyType(String policyType) {
		this.policyType = StringUtils.rightTrim(policyType);
	}

	public String getPolicyType() {
		return policyType;
	}

	public void setValidStatus(String validStatus) {
		this.validStatus = StringUtils.rightTrim(validStatus);
	}

	public String getValidStatus() {
		return validStatus;
	}
}
