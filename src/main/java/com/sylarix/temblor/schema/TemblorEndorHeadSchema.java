package com.sylarix.temblor.schema;

import java.io.Serializable;

/**
 * One row of the table TemblorEndorHead in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class TemblorEndorHeadSchema implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Every field starts as "" so a new row reads as empty text rather than null; the setters
	 * store whatever they get, null included.
	 */
	private String endorseNo = "";
	private String endorFlag = "";
	private String inusrelistCode = "";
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

	public void setInusrelistCode(String inusrelistCode) {
		this.inusrelistCode = inusrelistCode;
	}

	public String getInusrelistCode() {
		return inusrelistCode;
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
