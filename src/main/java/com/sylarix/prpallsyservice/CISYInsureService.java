package com.sylarix.prpallsyservice;

import com.sylarix.common_prpall.dto.CIEndorConfirmRequestInDto;
import com.sylarix.common_prpall.dto.CIPolicyRequestInDto;
import com.sylarix.prpallsy.endorseConfirm.dto.domain.CISYEndorConfirmResponseOutDto;
import com.sylarix.prpallsy.proposalConfirm.dto.domain.CISYProposalConfirmOutResponse;
import com.sylarix.prpallsy.proposalyConfirm.dto.domain.CISYPolicyResponseOutDto;
import com.sylarix.prpallsy.yendorseConfirm.dto.domain.CISYYEndorConfirmResponseOutDto;

/**
 * The industry platform's confirmation service for commercial insurance (商业险): proposals and
 * endorsements are pre-confirmed and then confirmed there. A client of the platform implements it.
 */
public interface CISYInsureService {
	/**
	 * The pre-confirmation. The confirmation, proposalConfirm, takes the same request type.
	 */
	CISYPolicyResponseOutDto proposalyConfirm(CIPolicyRequestInDto request) throws Exception;

	CISYProposalConfirmOutResponse proposalConfirm(CIPolicyRequestInDto request) throws Exception;

	/**
	 * Endorsements too are pre-confirmed here before endorseConfirm, and both take the same
	 * request type.
	 */
	CISYYEndorConfirmResponseOutDto yendorseConfirm(CIEndorConfirmRequestInDto request) throws Exception;

	CISYEndorConfirmResponseOutDto endorseConfirm(CIEndorConfirmRequestInDto request) throws Exception;
}
