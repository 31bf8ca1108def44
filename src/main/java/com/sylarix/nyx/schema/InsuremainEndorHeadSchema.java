package com.sylarix.nyx.schema;

import java.io.Serializable;

/**
 * One row of the table InsuremainEndorHead in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class InsuremainEndorHeadSchema implements Serializable {
	/**
	 * Kept at 1 so rows serialized earlier still read back. A field missing from the stream comes
	 * back null, not "", because field initializers do not run during deserialization.
	 */
	private static final long serialVersionUID = 1L;

	private String endorseNo = "";
	private String endorFlag = "";
	private String inusreListCode = "";
	private String policyNo = "";
	private String riskCode = "";

	public void setEndorseNo(String endorseNo) {
		this.endorseNo = endorseNo;
	}

	public String getEndorseNo() {
		return endorseNo;
	}

	public void setEndorFlag(String endorFlag) {
		this.endorFlag = endorFlag;
	}

	public String getEndorFlag() {
		return endorFlag;
	}

	public void setInusreListCode(String inusreListCode) {
		this.inusreListCode = inusreListCode;
	}

	public String getInusreListCode() {
		return inusreListCode;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRiskCode() {
		return riskCode;
	}
}
