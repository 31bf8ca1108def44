package com.sylarix.reins.out.dto.domain;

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
}
