/*
 * Carries one injured person by name with the medical and injury loss fees, all three held as
 * strings that the setters pass through StringUtils.rightTrim.
 */
package com.sylarix.common_claim.dto.domain;

import com.sylarix.sysframework.common.util.StringUtils;

import java.io.Serializable;

/**
 * An injured person of a platform survey request.
 */
public class CIPrpLpersonInDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private String personName = "";
	/**
	 * Fees stay text and unset ones are empty strings, so a reader that adds them must parse each
	 * fee and handle the empty case.
	 */
	private String medicalLossFee = "";
	private String woundLossFee = "";

	public void setPersonName(String personName) {
		this.personName = StringUtils.rightTrim(personName);
	}

	public String getPersonName() {
		return personName;
	}

	public void setMedicalLossFee(String medicalLossFee) {
		this.medicalLossFee = StringUtils.rightTrim(medicalLossFee);
	}

	public String getMedicalLossFee() {
		return medicalLossFee;
	}

	public void setWoundLossFee(String woundLossFee) {
		this.woundLossFee = StringUtils.rightTrim(woundLossFee);
	}

	public String getWoundLossFee() {
		return woundLossFee;
	}
}
