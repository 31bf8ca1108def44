package com.sylarix.nyx.schema;

import java.io.Serializable;

/**
 * One row of the table Houseendorhead in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class HouseendorheadSchema implements Serializable {
	/**
	 * Every field starts as "", so an unpopulated value reads as empty rather than null. Only a
	 * setter given null makes one null, because no setter checks its argument.
	 */
	private static final long serialVersionUID = 1L;

	private String endorseNo = "";
	private String inusrelistcode = "";
	private String policyNo = "";
	private String riskCode = "";
	private String endorFlag = "";

	public void setEndorseNo(String endorseNo) {
		this.endorseNo = endorseNo;
	}

	public String getEndorseNo() {
		return endorseNo;
	}

	public void setInusrelistcode(String inusrelistcode) {
		this.inusrelistcode = inusrelistcode;
	}

	/**
	 * The bean property is "inusrelistcode", not "inusreListCode" as in the other head and list
	 * rows. Copying between them by property name therefore leaves this value behind.
	 */
	public String getInusrelistcode() {
		return inusrelistcode;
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

	public void setEndorFlag(String endorFlag) {
		this.endorFlag = endorFlag;
	}

	public String getEndorFlag() {
		return endorFlag;
	}
}
