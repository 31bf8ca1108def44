/*
 * Carries one PrpCPbatch row between tiers as plain fields; String setters store what
 * StringUtils.rightTrim returns, and billCount is stored unchanged.
 */
package com.sylarix.prpall.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpCPbatch data transfer object: one row of the table PrpCPbatch. This class is used to transfer data between tiers.
 */
public class PrpCPbatchDto implements Serializable {
	/**
	 * With this UID fixed, a field added later reads back as null or 0 from older serialized
	 * copies, because deserialization skips the "" initializers.
	 */
	private static final long serialVersionUID = 1L;

	private String policyNo = "";
	/**
	 * Stored as given, with no sign check and no link to billStartNo.
	 */
	private int billCount = 0;
	private String billStartNo = "";
	private String visaCode = "";
	private String visaStatus = "";

	public void setPolicyNo(String policyNo) {
		this.policyNo = StringUtils.rightTrim(policyNo);
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setBillCount(int billCount) {
		this.billCount = billCount;
	}

	public int getBillCount() {
		return billCount;
	}

	public void setBillStartNo(String billStartNo) {
		this.billStartNo = StringUtils.rightTrim(billStartNo);
	}

	public String getBillStartNo() {
		return billStartNo;
	}

	public void setVisaCode(String visaCode) {
		this.visaCode = StringUtils.rightTrim(visaCode);
	}

	public String getVisaCode() {
		return visaCode;
	}

	public void setVisaStatus(String visaStatus) {
		this.visaStatus = StringUtils.rightTrim(visaStatus);
	}

	public String getVisaStatus() {
		return visaStatus;
	}
}
