package com.sylarix.undwrt.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * DangerUnitPlSw data transfer object. This class is used to transfer data
 * between tiers.
 */
public class DangerUnitPlSwDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Both fields start as empty strings, and setters store the StringUtils.rightTrim result of
	 * their argument.
	 */
	private String flag = "";
	private String policyNo = "";

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}
}
