package com.sylarix.newClaim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * SwfLog data transfer object of the new claim flow: the claim flow log row with the medical
 * transit flag.
 */
public class SwfLogDto extends com.sylarix.claim.dto.domain.SwfLogDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * This is the only field this class adds. The other log columns come from the claim SwfLogDto
	 * it extends.
	 */
	private String medicalTransitFlag = "";

	public void setMedicalTransitFlag(String medicalTransitFlag) {
		this.medicalTransitFlag = StringUtils.rightTrim(medicalTransitFlag);
	}

	public String getMedicalTransitFlag() {
		return medicalTransitFlag;
	}
}
