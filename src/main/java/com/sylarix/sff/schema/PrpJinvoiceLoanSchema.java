package com.sylarix.sff.schema;

import java.io.Serializable;

/**
 * A row of PrpJinvoiceLoan: an invoice (visa code and serial number) lent to a policy.
 */
public class PrpJinvoiceLoanSchema implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Fields start as "", so a getter returns null only after a setter stored null, as getString
	 * gives for a database NULL.
	 */
	private String policyNo = "";
	private String visaCode = "";
	private String visaSerialNo = "";

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setVisaCode(String visaCode) {
		this.visaCode = visaCode;
	}

	public String getVisaCode() {
		return visaCode;
	}

	public void setVisaSerialNo(String visaSerialNo) {
		this.visaSerialNo = visaSerialNo;
	}

	public String getVisaSerialNo() {
		return visaSerialNo;
	}
}
