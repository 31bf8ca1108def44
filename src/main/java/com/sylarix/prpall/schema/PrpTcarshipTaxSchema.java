/*
 * Holds one PrpTcarshipTax row as mutable String fields with matching getters and setters, and no
 * logic of its own. Each setter replaces one field, each getter returns it unchanged, and the
 * fields start out as empty strings. Equality is object identity, because equals is not
 * overridden.
 */
package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpTcarshipTax in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpTcarshipTaxSchema implements Serializable {
	/**
	 * Fixed at 1; on deserialization, a field missing from the stream is read back as null, not
	 * the empty string.
	 */
	private static final long serialVersionUID = 1L;

	private String proposalNo = "";
	private String itemNo = "";
	/**
	 * completeKerbMass and sumPayTax are text, so they must be parsed before any arithmetic or
	 * numeric comparison; "900" sorts after "1200" as a string.
	 */
	private String completeKerbMass = "";
	private String fuelType = "";
	private String payLastYear = "";
	private String sumPayTax = "";
	private String taxComName = "";
	private String taxRelifFlag = "";
	private String taxpayerName = "";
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

	public void setCompleteKerbMass(String completeKerbMass) {
		this.completeKerbMass = completeKerbMass;
	}

	public String getCompleteKerbMass() {
		return completeKerbMass;
	}

	public void setFuelType(String fuelType) {
		this.fuelType = fuelType;
	}

	public String getFuelType() {
		return fuelType;
	}

	public void setPayLastYear(String payLastYear) {
		this.payLastYear = payLastYear;
	}

	public String getPayLastYear() {
		return payLastYear;
	}

	public void setSumPayTax(String sumPayTax) {
		this.sumPayTax = sumPayTax;
	}

	public String getSumPayTax() {
		return sumPayTax;
	}

	public void setTaxComName(String taxComName) {
		this.taxComName = taxComName;
	}

	public String getTaxComName() {
		return taxComName;
	}

	/**
	 * taxRelifFlag is a String holding whatever was set; no fixed set of values is enforced.
	 */
	public void setTaxRelifFlag(String taxRelifFlag) {
		this.taxRelifFlag = taxRelifFlag;
	}

	public String getTaxRelifFlag() {
		return taxRelifFlag;
	}

	public void setTaxpayerName(String taxpayerName) {
		this.taxpayerName = taxpayerName;
	}

	public String getTaxpayerName() {
		return taxpayerName;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRiskCode() {
		return riskCode;
	}
}
