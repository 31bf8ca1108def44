package com.sylarix.nyx.schema;

import java.io.Serializable;

/**
 * One row of the table InsureMainList in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class InsureMainListSchema implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Values start as "", and setters keep whatever they receive, null included, without trimming
	 * or checking. Callers test for empty before use.
	 */
	private String inusreListCode = "";
	private String validity = "";
	private String policyNo = "";

	public void setInusreListCode(String inusreListCode) {
		this.inusreListCode = inusreListCode;
	}

	public String getInusreListCode() {
		return inusreListCode;
	}

	public void setValidity(String validity) {
		this.validity = validity;
	}

	public String getValidity() {
		return validity;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getPolicyNo() {
		return policyNo;
	}
}
