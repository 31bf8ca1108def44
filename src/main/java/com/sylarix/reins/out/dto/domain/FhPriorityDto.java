package com.sylarix.reins.out.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * FhPriority data transfer object. This class is used to transfer data
 * between tiers.
 */
public class FhPriorityDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String treatyNo = "";

	/**
	 * Stores the StringUtils.rightTrim result, so the getter may not equal the value passed in.
	 */
	public void setTreatyNo(String treatyNo) {
		this.treatyNo = StringUtils.rightTrim(treatyNo);
	}

	public String getTreatyNo() {
		return treatyNo;
	}
}
