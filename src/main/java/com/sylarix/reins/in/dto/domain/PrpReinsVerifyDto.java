package com.sylarix.reins.in.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpReinsVerify data transfer object. This class is used to transfer data
 * between tiers.
 */
public class PrpReinsVerifyDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String certiNo = "";
	/**
	 * "0" while the business waits for confirmation, "1" once reinsurance confirms it.
	 */
	private String reinsState = "";

	public void setCertiNo(String certiNo) {
		this.certiNo = StringUtils.rightTrim(certiNo);
	}

	public String getCertiNo() {
		return certiNo;
	}

	public void setReinsState(String reinsState) {
		this.reinsState = StringUtils.rightTrim(reinsState);
	}

	public String getReinsState() {
		return reinsState;
	}
}
