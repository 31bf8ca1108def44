/*
 * Wraps the platform's answer in one head object, created empty so its getter returns null only
 * after the setter was given null; untouched, the head's error code is "", not "0000".
 */
package com.sylarix.prpallsy.proposalConfirm.dto.domain;

import java.io.Serializable;

/**
 * The industry platform's answer to the confirmation of a proposal (commercial insurance).
 */
public class CISYProposalConfirmOutResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	private CISYProposalCfRes_HeadDto ciSYProposalCfRes_HeadDto = new CISYProposalCfRes_HeadDto();

	public void setCiSYProposalCfRes_HeadDto(CISYProposalCfRes_HeadDto ciSYProposalCfRes_HeadDto) {
		this.ciSYProposalCfRes_HeadDto = ciSYProposalCfRes_HeadDto;
	}

	public CISYProposalCfRes_HeadDto getCiSYProposalCfRes_HeadDto() {
		return ciSYProposalCfRes_HeadDto;
	}
}
