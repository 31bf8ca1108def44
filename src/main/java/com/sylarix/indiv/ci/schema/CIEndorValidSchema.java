package com.sylarix.indiv.ci.schema;

import java.io.Serializable;

/**
 * A row of CIEndorValid: a confirmation by the compulsory-insurance platform of a policy or of an
 * endorsement (validType: the request confirmed), with the platform's demand and confirmation numbers.
 */
public class CIEndorValidSchema implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Fields start as "", but setters store values as given without trimming, so a null set stays
	 * null.
	 */
	private String policyNo = "";
	private String endorseNo = "";
	/**
	 * Holds the request type that was confirmed, one of CIPlatformMessage's constants such as
	 * POLICY_VALID.
	 */
	private String validType = "";
	private String demandNo = "";
	private String validNo = "";
	/**
	 * Text; CIPlatformMessage.record fills it with the current time, year to second.
	 */
	private String validDate = "";

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setEndorseNo(String endorseNo) {
		this.endorseNo = endorseNo;
	}

	public String getEndorseNo() {
		return endorseNo;
	}

	public void setValidType(String validType) {
		this.validType = validType;
	}

	public String getValidType() {
		return validType;
	}

	public void setDemandNo(String demandNo) {
		this.demandNo = demandNo;
	}

	public String getDemandNo() {
		return demandNo;
	}

	public void setValidNo(String validNo) {
		this.validNo = validNo;
	}

	public String getValidNo() {
		return validNo;
	}

	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	public String getValidDate() {
		return validDate;
	}
}
