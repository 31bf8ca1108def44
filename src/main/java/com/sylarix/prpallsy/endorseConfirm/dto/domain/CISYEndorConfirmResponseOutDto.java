/*
 * Wraps the platform's answer in one head object, created empty so its getter returns null only
 * after the setter was given null; untouched, the head's error code is "", not "0000".
 */
package com.sylarix.prpallsy.endorseConfirm.dto.domain;

import java.io.Serializable;

/**
 * The industry platform's answer to the confirmation of an endorsement (commercial insurance).
 */
public class CISYEndorConfirmResponseOutDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private CISYEndorValidRes_HeadDto ciSYEndorValidRes_HeadDto = new CISYEndorValidRes_HeadDto();

	public void setCiSYEndorValidRes_HeadDto(CISYEndorValidRes_HeadDto ciSYEndorValidRes_HeadDto) {
		this.ciSYEndorValidRes_HeadDto = ciSYEndorValidRes_HeadDto;
	}

	public CISYEndorValidRes_HeadDto getCiSYEndorValidRes_HeadDto() {
		return ciSYEndorValidRes_HeadDto;
	}
}
