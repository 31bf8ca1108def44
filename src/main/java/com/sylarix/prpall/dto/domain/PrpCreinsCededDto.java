package com.sylarix.prpall.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpCreinsCeded data transfer object: one row of the table PrpCreinsCeded. This class is used to transfer data between tiers.
 */
public class PrpCreinsCededDto implements Serializable {
	/**
	 * Changing this value makes streams written with the old one fail with InvalidClassException.
	 * Field initializers do not run on deserialization, so a field missing from an older stream
	 * reads as null or 0, not "".
	 */
	private static final long serialVersionUID = 1L;

	private String policyNo = "";
	/**
	 * offeredLine is stored as given, with no range or sign check.
	 */
	private double offeredLine = 0d;
	private String reinsCededType = "";

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setOfferedLine(double offeredLine) {
		this.offeredLine = offeredLine;
	}

	public double getOfferedLine() {
		return offeredLine;
	}

	public void setReinsCededType(String reinsCededType) {
		this.reinsCededType = StringUtils.rightTrim(reinsCededType);
	}

	public String getReinsCededType() {
		return reinsCededType;
	}
}
