/*
 * Wraps the platform's answer in one head object, created empty so its getter returns null only
 * after the setter was given null; untouched, the head's error code is "", not "0000".
 */
package com.sylarix.prpalljq.proposalConfirm.dto.domain;

import java.io.Serializable;

/**
 * The industry platform's answer to the confirmation of a compulsory-insurance proposal.
 */
public class CIJQPolicyResponseOutDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private CIJQInsureValidres_HeadDto ciJQInsureValidres_HeadDto = new CIJQInsureValidres_HeadDto();

	public void setCiJQInsureValidres_HeadDto(CIJQInsureValidres_HeadDto ciJQInsureValidres_HeadDto) {
		this.ciJQInsureValidres_HeadDto = ciJQInsureValidres_HeadDto;
	}

	public CIJQInsureValidres_HeadDto getCiJQInsureValidres_HeadDto() {
		return ciJQInsureValidres_HeadDto;
	}
}
