package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * FhKind data transfer object. This class is used to transfer data
 * between tiers.
 */
public class FhKindDto implements Serializable {
	/**
	 * Held at 1, so serialized copies stay readable across tiers only while field changes remain
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String dumRiskCode = "";

	/**
	 * Stores the StringUtils.rightTrim result rather than the argument, so the getter can differ
	 * from the input.
	 */
	public void setDumRiskCode(String dumRiskCode) {
		this.dumRiskCode = StringUtils.rightTrim(dumRiskCode);
	}

	public String getDumRiskCode() {
		return dumRiskCode;
	}
}
