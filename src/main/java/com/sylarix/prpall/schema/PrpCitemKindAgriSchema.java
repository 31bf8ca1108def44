/*
 * Holds one PrpCitemKindAgri row as seven text properties behind independent getter/setter pairs.
 * It shares policyNo, itemKindNo, kindCode, riskCode and flag with PrpCitemKindSchema, and adds
 * times and grossQuantity.
 */
package com.sylarix.prpall.schema;

import java.io.Serializable;

/**
 * One row of the table PrpCitemKindAgri in the older Schema/DB/BL generation: every value as text,
 * the way the pages and the older programs hand it around.
 */
public class PrpCitemKindAgriSchema implements Serializable {
	/**
	 * The identifier stays 1L. Deserialization does not run the "" initializers, so missing fields
	 * come back null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Starts as "", so unset properties read as empty text.
	 */
	private String policyNo = "";
	private String itemKindNo = "";
	private String kindCode = "";
	/**
	 * times and grossQuantity are numeric text that this class never parses or multiplies
	 * together.
	 */
	private String times = "";
	private String flag = "";
	private String grossQuantity = "";
	private String riskCode = "";

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setItemKindNo(String itemKindNo) {
		this.itemKindNo = itemKindNo;
	}

	public String getItemKindNo() {
		return itemKindNo;
	}

	public void setKindCode(String kindCode) {
		this.kindCode = kindCode;
	}

	public String getKindCode() {
		return kindCode;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public String getTimes() {
		return times;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getFlag() {
		return flag;
	}

	public void setGrossQuantity(String grossQuantity) {
		this.grossQuantity = grossQuantity;
	}

	public String getGrossQuantity() {
		return grossQuantity;
	}

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRiskCode() {
		return riskCode;
	}
}
