/*
 * Holds a registration number and a policy number. Each setter stores StringUtils.rightTrim of its
 * argument, and each getter returns the stored value unchanged.
 */
package com.sylarix.common_claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * The registration part of a platform survey (check, certain loss, verification) request.
 */
public class CIPrpLregistDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts as "", so a getter called before its setter returns an empty string rather than null.
	 */
	private String registNo = "";
	private String policyNo = "";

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
}
