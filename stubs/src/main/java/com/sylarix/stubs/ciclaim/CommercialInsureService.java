// Stands in for the industry platform's confirmation services (an outside server that can't be had).
package com.sylarix.stubs.ciclaim;

import com.sylarix.common_prpall.dto.CIEndorConfirmRequestInDto;
import com.sylarix.common_prpall.dto.CIPolicyRequestInDto;
import com.sylarix.prpallsy.endorseConfirm.dto.domain.CISYEndorConfirmResponseOutDto;
import com.sylarix.prpallsy.proposalConfirm.dto.domain.CISYProposalConfirmOutResponse;
import com.sylarix.prpallsy.proposalyConfirm.dto.domain.CISYPolicyResponseOutDto;
import com.sylarix.prpallsy.yendorseConfirm.dto.domain.CISYYEndorConfirmResponseOutDto;
import com.sylarix.prpallsyservice.CISYInsureService;

/**
 * The stand-in platform's confirmation service of the commercial car insurance: pre-confirmations
 * and confirmations of proposals and endorsements. The endorsed policy is named by its policy.
 */
public class CommercialInsureService implements CISYInsureService {
	private final InsurePlatform platform;

	CommercialInsureService(InsurePlatform platform) {
		this.platform = platform;
	}

	public CISYPolicyResponseOutDto proposalyConfirm(CIPolicyRequestInDto request) {
		String[] answer = platform.preConfirm(request);
		CISYPolicyResponseOutDto response = new CISYPolicyResponseOutDto();
		response.getCiSYInsureyValidRes_HeadDto().setErrorCode(answer[0]);
		response.getCiSYInsureyValidRes_HeadDto().setErrorMessage(answer[1]);
		return response;
	}

	public CISYProposalConfirmOutResponse proposalConfirm(CIPolicyRequestInDto request) {
		String[] answer = platform.confirm(request);
		CISYProposalConfirmOutResponse response = new CISYProposalConfirmOutResponse();
		response.getCiSYProposalCfRes_HeadDto().setErrorCode(answer[0]);
		response.getCiSYProposalCfRes_HeadDto().setErrorMessage(answer[1]);
		return response;
	}

	public CISYYEndorConfirmResponseOutDto yendorseConfirm(CIEndorConfirmRequestInDto request) {
		String[] answer = platform.confirm(request, false);
		CISYYEndorConfirmResponseOutDto response = new CISYYEndorConfirmResponseOutDto();
		response.getCiSYYEndorValidRes_HeadDto().setErrorCode(answer[0]);
		response.getCiSYYEndorValidRes_HeadDto().setErrorMessage(answer[1]);
		return response;
	}

	public CISYEndorConfirmResponseOutDto endorseConfirm(CIEndorConfirmRequestInDto request) {
		String[] answer = platform.confirm(request, false);
		CISYEndorConfirmResponseOutDto response = new CISYEndorConfirmResponseOutDto();
		response.getCiSYEndorValidRes_HeadDto().setErrorCode(answer[0]);
		response.getCiSYEndorValidRes_HeadDto().setErrorMessage(answer[1]);
		return response;
	}
}
