package com.sylarix.newClaim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * PrpLinjuryPerson data transfer object: the person injured in the accident of a registration.
 * This class is used to transfer data between tiers.
 */
public class PrpLinjuryPersonDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String registNo = "";
	private String acciName = "";

	public void setRegistNo(String registNo) {
		// Setters store the value after StringUtils.rightTrim. A padded column value therefore
		// compares equal to the same value without trailing blanks.
		this.registNo = StringUtils.rightTrim(registNo);
	}

	public String getRegistNo() {
		return registNo;
	}

	public void setAcciName(String acciName) {
		this.acciName = StringUtils.rightTrim(acciName);
	}

	public String getAcciName() {
		return acciName;
	}
}
