package com.sylarix.prpalljqservice;

import com.sylarix.common_prpall.dto.CIEndorConfirmRequestInDto;
import com.sylarix.common_prpall.dto.CIPolicyRequestInDto;
import com.sylarix.common_prpall.dto.CITEndorConfirmRequestInDto;
import com.sylarix.prpalljq.endorseConfirm.dto.domain.CIJQEndorConfirmResponseOutDto;
import com.sylarix.prpalljq.proposalConfirm.dto.domain.CIJQPolicyResponseOutDto;
import com.sylarix.prpalljq.t_endorseConfirm.dto.domain.CIJQTEndorConfirmResponseOutDto;

/**
 * The industry platform's confirmation service for compulsory motor insurance (交强险). A client
 * of the platform implements it.
 */
public interface CIJQInsureService {
	/** Whether the platform has already confirmed the proposal of the given policy. */
	Boolean isProposalConfirm(String policyNo) throws Exception;

	/**
	 * Asks the platform to confirm the proposal. The head of the answer tells whether it was
	 * accepted.
	 */
	CIJQPolicyResponseOutDto proposalConfirm(CIPolicyRequestInDto request) throws Exception;

	/**
	 * Takes its own request type for the endorsement of a proposal, unlike endorseConfirm below.
	 */
	CIJQTEndorConfirmResponseOutDto t_endorseConfirm(CITEndorConfirmRequestInDto request) throws Exception;

	/**
	 * The endorsement of a policy. Its answer has a head of its own type.
	 */
	CIJQEndorConfirmResponseOutDto endorseConfirm(CIEndorConfirmRequestInDto request) throws Exception;
}
