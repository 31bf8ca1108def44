package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpCPmainAgri in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpCPmainAgriSchema implements Serializable {
	/**
	 * The fixed value lets objects serialized before a field change still read back. A field
	 * absent from the stream comes back null, not "".
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Each field starts as empty text, so a new row reads "" rather than null. The setters store
	 * what they get, null included.
	 */
	private String policyNo = "";
	private String relationListNo = "";
	private String riskCode = "";

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getPolicyNo() {
		return policyNo;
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
