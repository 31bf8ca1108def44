/*
 * Carries the claim's registration number and claim type as strings; each setter passes its value
 * through StringUtils.rightTrim, and each unset field reads as an empty string.
 */
package com.sylarix.common_claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * The claim part of a platform compensation request.
 */
public class CIPrpLclaimDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String registNo = "";
	private String claimType = "";

	public void setRegistNo(String registNo) {
		this.registNo = StringUtils.rightTrim(registNo);
	}

	public String getRegistNo() {
		return registNo;
	}

	public void setClaimType(String claimType) {
		this.claimType = StringUtils.rightTrim(claimType);
	}

	public String getClaimType() {
		return claimType;
	}
}
