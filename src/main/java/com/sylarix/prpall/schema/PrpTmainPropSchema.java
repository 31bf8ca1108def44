package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpTmainProp in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpTmainPropSchema implements Serializable {
	/**
	 * Kept at 1L so rows serialized before a compatible field change still read back. A new value
	 * makes them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Fields default to "", not null. The setters store null as given.
	 */
	private String proposalNo = "";
	private String businessSort = "";
	private String businessSource = "";
	private String possessNature = "";
	private String riskCode = "";

	public void setProposalNo(String proposalNo) {
		this.proposalNo = proposalNo;
	}

	public String getProposalNo() {
		return proposalNo;
	}

	public void setBusinessSort(String businessSort) {
		this.businessSort = businessSort;
	}

	public String getBusinessSort() {
		return businessSort;
	}

	public void setBusinessSource(String businessSource) {
		this.businessSource = businessSource;
	}

	public String getBusinessSource() {
		return businessSource;
	}

	public void setPossessNature(String possessNature) {
		this.possessNature = possessNature;
	}

	public String getPossessNature() {
		return possessNature;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRiskCode() {
		return riskCode;
	}
}
