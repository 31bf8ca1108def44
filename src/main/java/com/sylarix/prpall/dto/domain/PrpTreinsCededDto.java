package com.sylarix.prpall.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpTreinsCeded data transfer object: one row of the table PrpTreinsCeded. This class is used to transfer data between tiers.
 */
public class PrpTreinsCededDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String proposalNo = "";
	/**
	 * offeredLine is a double stored as given, and no range check is made here.
	 */
	private double offeredLine = 0d;
	private String reinsCededType = "";

	/**
	 * Strings are right-trimmed on set, and their initial values are empty, not null.
	 */
	public void setProposalNo(String proposalNo) {
		this.proposalNo = StringUtils.rightTrim(proposalNo);
	}

	public String getProposalNo() {
		return proposalNo;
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
