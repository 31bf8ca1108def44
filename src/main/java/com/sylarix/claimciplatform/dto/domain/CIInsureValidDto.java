package com.sylarix.claimciplatform.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * CIInsureValid data transfer object: the confirmation number that the industry platform gave a
 * policy. This class is used to transfer data between tiers.
 */
public class CIInsureValidDto implements Serializable {
	/**
	 * The fixed serialVersionUID keeps instances sent between tiers compatible as long as the
	 * fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Both fields start as "", not null.
	 */
	private String validNo = "";
	private String policyNo = "";

	public void setValidNo(String validNo) {
		// Setters right-trim, so trailing spaces are never stored.
		this.validNo = StringUtils.rightTrim(validNo);
	}

	public String getValidNo() {
		return validNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}
}
