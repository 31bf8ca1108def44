/*
 * Carries one insurance risk row: code, Chinese and English names, and the code of the class it
 * belongs to. All fields are text starting as "".
 */
package com.sylarix.utiall.schema;

import java.io.Serializable;

/**
 * A row of PrpDrisk: an insurance risk (product) and its class.
 */
public class PrpDriskSchema implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Codes such as "0597" are text, so leading zeros are kept.
	 */
	private String riskCode = "";
	private String riskCName = "";
	private String riskEName = "";
	/**
	 * Refers to PrpDclassSchema's classCode. Nothing here checks that the class exists.
	 */
	private String classCode = "";

	public void setRiskCode(String riskCode) {
		this.riskCode = riskCode;
	}

	public String getRiskCode() {
		return riskCode;
	}

	public void setRiskCName(String riskCName) {
		this.riskCName = riskCName;
	}

	public String getRiskCName() {
		return riskCName;
	}

	public void setRiskEName(String riskEName) {
		this.riskEName = riskEName;
	}

	public String getRiskEName() {
		return riskEName;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public String getClassCode() {
		return classCode;
	}
}
