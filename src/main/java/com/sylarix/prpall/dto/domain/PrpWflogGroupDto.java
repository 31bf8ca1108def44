/*
 * Carries one PrpWflogGroup row between tiers: a certiNo and an int serialNo, a flag, a verifier
 * code and text, a verifyDate held as a DateTime, and a flowOutTime held as a String. String
 * setters store the StringUtils.rightTrim result.
 */
package com.sylarix.prpall.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpWflogGroup data transfer object: one row of the table PrpWflogGroup. This class is used to transfer data between tiers.
 */
public class PrpWflogGroupDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String certiNo = "";
	private int serialNo = 0;
	private String flag = "";
	/**
	 * flowOutTime is plain text that is trimmed on the way in but never parsed, unlike verifyDate.
	 */
	private String flowOutTime = "";
	private String verifierCode = "";
	private DateTime verifyDate = new DateTime();
	private String verifyText = "";

	public void setCertiNo(String certiNo) {
		this.certiNo = StringUtils.rightTrim(certiNo);
	}

	public String getCertiNo() {
		return certiNo;
	}

	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	public int getSerialNo() {
		return serialNo;
	}

	public void setFlag(String flag) {
		this.flag = StringUtils.rightTrim(flag);
	}

	public String getFlag() {
		return flag;
	}

	public void setFlowOutTime(String flowOutTime) {
		this.flowOutTime = StringUtils.rightTrim(flowOutTime);
	}

	public String getFlowOutTime() {
		return flowOutTime;
	}

	public void setVerifierCode(String verifierCode) {
		this.verifierCode = StringUtils.rightTrim(verifierCode);
	}

	public String getVerifierCode() {
		return verifierCode;
	}

	public void setVerifyDate(DateTime verifyDate) {
		// The reference is stored without a copy; passing null replaces the fresh default DateTime
		// with null.
		this.verifyDate = verifyDate;
	}

	public DateTime getVerifyDate() {
		return verifyDate;
	}

	public void setVerifyText(String verifyText) {
		this.verifyText = StringUtils.rightTrim(verifyText);
	}

	public String getVerifyText() {
		return verifyText;
	}
}
