package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpLloss in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpLlossSchema implements Serializable {
	/**
	 * Kept at 1 so older streams still load. Fields missing from them read as null.
	 */
	private static final long serialVersionUID = 1L;

	private String compensateNo = "";
	/**
	 * serialNo is text, so string ordering puts "10" before "9".
	 */
	private String serialNo = "";
	/**
	 * kindCode is stored as given. No list of allowed codes is checked here.
	 */
	private String kindCode = "";
	private String policyNo = "";
	private String riskCode = "";

	public void setCompensateNo(String compensateNo) {
		this.compensateNo = compensateNo;
	}

	public String getCompensateNo() {
		return compensateNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setKindCode(String kindCode) {
		this.kindCode = kindCode;
	}

	public String getKindCode() {
		return kindCode;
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
