/*
 * Carries five String values and one DateTime through independent setter and getter pairs. The
 * String setters pass their argument through StringUtils.rightTrim, while the DateTime is kept as
 * the very object given.
 */
package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * FeoReinsWflog data transfer object. This class is used to transfer data
 * between tiers.
 */
public class FeoReinsWflogDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String certiNo = "";
	private String enquiryType = "";
	private String enquiryNo = "";
	private String operatorCode = "";
	/**
	 * Each instance builds its own DateTime from the no-arg constructor, so two objects never
	 * share the default.
	 */
	private DateTime operateDate = new DateTime();
	private String handleText = "";

	public void setCertiNo(String certiNo) {
		this.certiNo = StringUtils.rightTrim(certiNo);
	}

	public String getCertiNo() {
		return certiNo;
	}

	public void setEnquiryType(String enquiryType) {
		this.enquiryType = StringUtils.rightTrim(enquiryType);
	}

	public String getEnquiryType() {
		return enquiryType;
	}

	public void setEnquiryNo(String enquiryNo) {
		this.enquiryNo = StringUtils.rightTrim(enquiryNo);
	}

	public String getEnquiryNo() {
		return enquiryNo;
	}

	public void setOperatorCode(String operatorCode) {
		this.operatorCode = StringUtils.rightTrim(operatorCode);
	}

	public String getOperatorCode() {
		return operatorCode;
	}

	public void setOperateDate(DateTime operateDate) {
		// Stores the reference with no copy and no null check, so getOperateDate returns that same
		// object, and null can be stored here.
		this.operateDate = operateDate;
	}

	public DateTime getOperateDate() {
		return operateDate;
	}

	public void setHandleText(String handleText) {
		this.handleText = StringUtils.rightTrim(handleText);
	}

	public String getHandleText() {
		return handleText;
	}
}
