package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpPmainAgri in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpPmainAgriSchema implements Serializable {
	/**
	 * The value is fixed so rows serialized before a field was added still read back. A field
	 * missing from such a stream comes back null, not "", because deserialization skips the
	 * initializers.
	 */
	private static final long serialVersionUID = 1L;

	private String endorseNo = "";
	private String policyNo = "";
	private String riskCode = "";
	private String relationListNo = "";

	/**
	 * Setters store the argument exactly as given, null included. The "" defaults hold only until
	 * a setter overwrites them.
	 */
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

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setRelationListNo(String relationListNo) {
		this.relationListNo = relationListNo;
	}

	public String getRelationListNo() {
		return relationListNo;
	}
}
