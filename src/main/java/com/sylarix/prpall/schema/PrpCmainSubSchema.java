package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpCmainSub in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpCmainSubSchema implements Serializable {
	/**
	 * Kept at 1 so rows serialized before a field was added still load. A field missing from the
	 * stream comes back null, not "", because field initializers do not run on deserialization.
	 */
	private static final long serialVersionUID = 1L;

	private String policyNo = "";
	private String endorseNo = "";
	private String flag = "";
	private String mainPolicyNo = "";

	/**
	 * Setters store what they are given, so null replaces the "" default.
	 */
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

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getFlag() {
		return flag;
	}

	public void setMainPolicyNo(String mainPolicyNo) {
		this.mainPolicyNo = mainPolicyNo;
	}

	public String getMainPolicyNo() {
		return mainPolicyNo;
	}
}
