package com.sylarix.reins.utility.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpDReins data transfer object: the reinsurer code table. This class is used to transfer data
 * between tiers.
 */
public class PrpDReinsDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Fields start as empty strings, so one never set reads "" rather than null. The setters store
	 * values through StringUtils.rightTrim.
	 */
	private String reinsCode = "";
	private String locationFlag = "";

	public void setReinsCode(String reinsCode) {
		this.reinsCode = StringUtils.rightTrim(reinsCode);
	}

	public String getReinsCode() {
		return reinsCode;
	}

	public void setLocationFlag(String locationFlag) {
		this.locationFlag = StringUtils.rightTrim(locationFlag);
	}

	public String getLocationFlag() {
		return locationFlag;
	}
}
