package com.sylarix.claimciplatform.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * CIClaimDemand data transfer object: the claim code that the industry platform gave a reported
 * case (by registration or claim number). This class is used to transfer data between tiers.
 */
public class CIClaimDemandDto implements Serializable {
	/**
	 * The fixed serialVersionUID keeps instances sent between tiers compatible as long as the
	 * fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field starts as "", so an unset field reads as an empty string, not null.
	 */
	private String claimCode = "";
	private String registNo = "";
	private String claimNo = "";
	private String policyNo = "";
	private String riskCode = "";

	public void setClaimCode(String claimCode) {
		// Every setter right-trims, so values are stored without trailing spaces.
		this.claimCode = StringUtils.rightTrim(claimCode);
	}

	public String getClaimCode() {
		return claimCode;
	}

	public void setRegistNo(String registNo) {
		this.registNo = StringUtils.rightTrim(registNo);
	}

	public String getRegistNo() {
		return registNo;
	}

	public void setClaimNo(String claimNo) {
		this.claimNo = StringUtils.rightTrim(claimNo);
	}

	public String getClaimNo() {
		return claimNo;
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
}
