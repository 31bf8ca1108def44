package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpTmainAgri in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpTmainAgriSchema implements Serializable {
	/**
	 * Kept at 1L so rows serialized before a compatible field change still read back. A new value
	 * makes them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Fields default to "", not null. The setters do not guard against null.
	 */
	private String proposalNo = "";
	private String relationListNo = "";
	private String riskCode = "";

	public void setProposalNo(String proposalNo) {
		this.proposalNo = proposalNo;
	}

	public String getProposalNo() {
		return proposalNo;
	}

	public void setRelationListNo(String relationListNo) {
		this.relationListNo = relationListNo;
	}

	public String getRelationListNo() {
		return relationListNo;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRiskCode() {
		return riskCode;
	}
}
