package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpPheadSub in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpPheadSubSchema implements Serializable {
	/**
	 * Kept at 1 so older streams still load. Fields they lack come back null.
	 */
	private static final long serialVersionUID = 1L;

	private String endorseNo = "";
	/**
	 * validStatus is free text. No set of allowed values is enforced here.
	 */
	private String validStatus = "";
	private String policyNo = "";

	public void setEndorseNo(String endorseNo) {
		this.endorseNo = endorseNo;
	}

	public String getEndorseNo() {
		return endorseNo;
	}

	public void setValidStatus(String validStatus) {
		this.validStatus = validStatus;
	}

	public String getValidStatus() {
		return validStatus;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getPolicyNo() {
		return policyNo;
	}
}
