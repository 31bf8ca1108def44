/*
 * Holds one customer row: code, name and type. The type picks which detail row applies: the person
 * row or the organisation row.
 */
package com.sylarix.utiall.schema;

import java.io.Serializable;

/**
 * A row of PrpDcustomer: a customer and its type (1 a person, 2 an organisation).
 */
public class PrpDcustomerSchema implements Serializable {
	private static final long serialVersionUID = 1L;
	private String customerCode = "";
	private String customerCName = "";
	/**
	 * Text: "1" for a person, "2" for an organisation. Nothing here rejects other values.
	 */
	private String customerType = "";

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

	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}

	public String getCustomerType() {
		return customerType;
	}
}
