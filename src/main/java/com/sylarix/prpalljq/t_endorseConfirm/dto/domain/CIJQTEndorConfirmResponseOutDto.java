package com.sylarix.prpalljq.t_endorseConfirm.dto.domain;

import java.io.Serializable;

/**
 * The industry platform's answer to the confirmation of a compulsory-insurance endorsement of a proposal.
 */
public class CIJQTEndorConfirmResponseOutDto implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The head starts filled, so a new answer never holds a null head. The setter can still put
	 * null there.
	 */
	private CIJQTEndorValidRes_HeadDto ciJQTEndorValidRes_HeadDto = new CIJQTEndorValidRes_HeadDto();

	public void setCiJQTEndorValidRes_HeadDto(CIJQTEndorValidRes_HeadDto ciJQTEndorValidRes_HeadDto) {
		this.ciJQTEndorValidRes_HeadDto = ciJQTEndorValidRes_HeadDto;
	}

	public CIJQTEndorValidRes_HeadDto getCiJQTEndorValidRes_HeadDto() {
		return ciJQTEndorValidRes_HeadDto;
	}
}
