package com.sylarix.jkx.schema;

import java.io.Serializable;

/**
 * A row of MedicalEndorHead: an endorsement of a medical policy of the population health line and the
 * insured list (inusreListCode) that it changes.
 */
public class MedicalEndorHeadSchema implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Setters store values as given, so a null column value stays null, not "".
	 */
	private String endorseNo = "";
	private String policyNo = "";
	/**
	 * Spelled inusreListCode to match the column that BLMedicalEndorHead reads.
	 */
	private String inusreListCode = "";

	public void setEndorseNo(String endorseNo) {
		this.endorseNo = endorseNo;
	}

	public String getEndorseNo() {
		return endorseNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setInusreListCode(String inusreListCode) {
		this.inusreListCode = inusreListCode;
	}

	public String getInusreListCode() {
		return inusreListCode;
	}
}
