/*
 * Carries three String values, each stored by its setter as StringUtils.rightTrim returns it and
 * read back as stored. All start as empty strings, and none is derived from another.
 */
package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * FhReins data transfer object. This class is used to transfer data
 * between tiers.
 */
public class FhReinsDto implements Serializable {
	/**
	 * Fixed at 1L, so a stream that lacks one of these fields yields null for it.
	 */
	private static final long serialVersionUID = 1L;

	private String brokerFlag = "";
	private String reinsCode = "";
	private String reinsName = "";

	public void setBrokerFlag(String brokerFlag) {
		this.brokerFlag = StringUtils.rightTrim(brokerFlag);
	}

	public String getBrokerFlag() {
		return brokerFlag;
	}

	public void setReinsCode(String reinsCode) {
		this.reinsCode = StringUtils.rightTrim(reinsCode);
	}

	public String getReinsCode() {
		return reinsCode;
	}

	public void setReinsName(String reinsName) {
		this.reinsName = StringUtils.rightTrim(reinsName);
	}

	public String getReinsName() {
		return reinsName;
	}
}
