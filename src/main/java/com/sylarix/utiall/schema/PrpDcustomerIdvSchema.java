/*
 * Carries one person customer row with its name, risk level and the date that level was last
 * updated. Every field is text that starts as "" and is stored unchecked.
 */
package com.sylarix.utiall.schema;

import java.io.Serializable;

/**
 * A row of PrpDcustomerIdv: a customer that is a person, and its risk level.
 */
public class PrpDcustomerIdvSchema implements Serializable {
	private static final long serialVersionUID = 1L;
	private String customerCode = "";
	private String customerCName = "";
	/**
	 * The current level. The history of its changes lives in PrpDcustomLevelTraceSchema rows that
	 * share customerCode.
	 */
	private String riskLevel = "";
	/**
	 * Text with no format check, returned exactly as set.
	 */
	private String updateDate = "";

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCName(String customerCName) {
		this.customerCName = customerCName;
	}

	public String getCustomerCName() {
		return customerCName;
	}

	public void setRiskLevel(String riskLevel) {
		this.riskLevel = riskLevel;
	}

	public String getRiskLevel() {
		return riskLevel;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public String getUpdateDate() {
		return updateDate;
	}
}
