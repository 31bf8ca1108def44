/*
 * Holds the seven values of one house item row in plain mutable fields, each with a getter and a
 * setter and no other logic, so whatever a caller stores is exactly what the next getter returns.
 */
package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpCPitemHouse in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpCPitemHouseSchema implements Serializable {
	/**
	 * Kept fixed so Java serialization accepts streams written by any build of this class; a field
	 * absent from such a stream comes back null, not "", because deserialization does not run the
	 * field initializers below.
	 */
	private static final long serialVersionUID = 1L;

	private String policyNo = "";
	private String itemNo = "";
	private String buildArea = "";
	private String proposalNo = "";
	private String structure = "";
	private String sumValue = "";
	private String riskCode = "";

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getPolicyNo() {
		return policyNo;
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

	public void setProposalNo(String proposalNo) {
		this.proposalNo = proposalNo;
	}

	public String getProposalNo() {
		return proposalNo;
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
