package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpTitemHouse in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpTitemHouseSchema implements Serializable {
	/**
	 * The fixed value keeps older serialized rows readable. Missing fields deserialize as null.
	 */
	private static final long serialVersionUID = 1L;

	private String proposalNo = "";
	private String itemNo = "";
	/**
	 * buildArea and sumValue are numeric values kept as text. Parsing the default "" throws
	 * NumberFormatException.
	 */
	private String buildArea = "";
	private String structure = "";
	private String sumValue = "";
	private String riskCode = "";

	public void setProposalNo(String proposalNo) {
		this.proposalNo = proposalNo;
	}

	public String getProposalNo() {
		return proposalNo;
	}

	public void setItemNo(String itemNo) {
		this.itemNo = itemNo;
	}

	public String getItemNo() {
		return itemNo;
	}

	public void setBuildArea(String buildArea) {
		this.buildArea = buildArea;
	}

	public String getBuildArea() {
		return buildArea;
	}

	public void setStructure(String structure) {
		this.structure = structure;
	}

	public String getStructure() {
		return structure;
	}

	public void setSumValue(String sumValue) {
		this.sumValue = sumValue;
	}

	public String getSumValue() {
		return sumValue;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRiskCode() {
		return riskCode;
	}
}
