package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * FeoReinsVerify data transfer object. This class is used to transfer data
 * between tiers.
 */
public class FeoReinsVerifyDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String enquiryNo = "";

	public void setEnquiryNo(String enquiryNo) {
		this.enquiryNo = StringUtils.rightTrim(enquiryNo);
	}

	public String getEnquiryNo() {
		return enquiryNo;
	}
}
