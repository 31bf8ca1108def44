/*
 * Wraps the platform's answer in one head object, created empty so its getter returns null only
 * after the setter was given null; untouched, the head's error code is "", not "0000".
 */
package com.sylarix.prpalljq.endorseConfirm.dto.domain;

import java.io.Serializable;

/**
 * The industry platform's answer to the confirmation of a compulsory-insurance endorsement.
 */
public class CIJQEndorConfirmResponseOutDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private CIJQEndorValidRes_HeadDto ciJQEndorValidRes_HeadDto = new CIJQEndorValidRes_HeadDto();

	public void setCiJQEndorValidRes_HeadDto(CIJQEndorValidRes_HeadDto ciJQEndorValidRes_HeadDto) {
		this.ciJQEndorValidRes_HeadDto = ciJQEndorValidRes_HeadDto;
	}

	public CIJQEndorValidRes_HeadDto getCiJQEndorValidRes_HeadDto() {
		return ciJQEndorValidRes_HeadDto;
	}
}
