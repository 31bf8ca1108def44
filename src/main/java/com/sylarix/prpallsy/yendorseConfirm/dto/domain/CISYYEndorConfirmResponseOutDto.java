/*
 * Wraps the platform's answer in one head object, created empty so its getter returns null only
 * after the setter was given null; untouched, the head's error code is "", not "0000".
 */
package com.sylarix.prpallsy.yendorseConfirm.dto.domain;

import java.io.Serializable;

/**
 * The industry platform's answer to the pre-confirmation of an endorsement (commercial insurance).
 */
public class CISYYEndorConfirmResponseOutDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private CISYYEndorValidRes_HeadDto ciSYYEndorValidRes_HeadDto = new CISYYEndorValidRes_HeadDto();

	public void setCiSYYEndorValidRes_HeadDto(CISYYEndorValidRes_HeadDto ciSYYEndorValidRes_HeadDto) {
		this.ciSYYEndorValidRes_HeadDto = ciSYYEndorValidRes_HeadDto;
	}

	public CISYYEndorValidRes_HeadDto getCiSYYEndorValidRes_HeadDto() {
		return ciSYYEndorValidRes_HeadDto;
	}
}
