/*
 * Wraps the platform's answer in one head object, created empty so its getter returns null only
 * after the setter was given null; untouched, the head's error code is "", not "0000".
 */
package com.sylarix.prpallsy.proposalyConfirm.dto.domain;

import java.io.Serializable;

/**
 * The industry platform's answer to the pre-confirmation of a proposal (commercial insurance).
 */
public class CISYPolicyResponseOutDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private CISYInsureyValidRes_HeadDto ciSYInsureyValidRes_HeadDto = new CISYInsureyValidRes_HeadDto();

	public void setCiSYInsureyValidRes_HeadDto(CISYInsureyValidRes_HeadDto ciSYInsureyValidRes_HeadDto) {
		this.ciSYInsureyValidRes_HeadDto = ciSYInsureyValidRes_HeadDto;
	}

	public CISYInsureyValidRes_HeadDto getCiSYInsureyValidRes_HeadDto() {
		return ciSYInsureyValidRes_HeadDto;
	}
}
