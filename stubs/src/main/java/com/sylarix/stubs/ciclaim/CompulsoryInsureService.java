// Stands in for the industry platform's confirmation services (an outside server that can't be had).
package com.sylarix.stubs.ciclaim;

import com.sylarix.common_prpall.dto.CIEndorConfirmRequestInDto;
import com.sylarix.common_prpall.dto.CIPolicyRequestInDto;
import com.sylarix.common_prpall.dto.CITEndorConfirmRequestInDto;
import com.sylarix.prpalljq.endorseConfirm.dto.domain.CIJQEndorConfirmResponseOutDto;
import com.sylarix.prpalljq.proposalConfirm.dto.domain.CIJQPolicyResponseOutDto;
import com.sylarix.prpalljq.t_endorseConfirm.dto.domain.CIJQTEndorConfirmResponseOutDto;
import com.sylarix.prpalljqservice.CIJQInsureService;

/**
 * The stand-in platform's confirmation service of the compulsory car insurance.
 */
public class CompulsoryInsureService implements CIJQInsureService {
	private final InsurePlatform platform;

	CompulsoryInsureService(InsurePlatform platform) {
		this.platform = platform;
	}

	public Boolean isProposalConfirm(String policyNo) {
		return Boolean.valueOf(platform.isConfirmed(policyNo));
	}

	public CIJQPolicyResponseOutDto proposalConfirm(CIPolicyRequestInDto request) {
		String[] answer = platform.confirm(request);
		CIJQPolicyResponseOutDto response = new CIJQPolicyResponseOutDto();
		response.getCiJQInsureValidres_HeadDto().setError_Code(answer[0]);
		response.getCiJQInsureValidres_HeadDto().setError_Message(answer[1]);
		return response;
	}

	public CIJQTEndorConfirmResponseOutDto t_endorseConfirm(CITEndorConfirmRequestInDto request) {
		String[] answer = platform.confirm(request);
		CIJQTEndorConfirmResponseOutDto response = new CIJQTEndorConfirmResponseOutDto();
		response.getCiJQTEndorValidRes_HeadDto().setError_Code(answer[0]);
		response.getCiJQTEndorValidRes_HeadDto().setError_Message(answer[1]);
		return response;
	}

	public CIJQEndorConfirmResponseOutDto endorseConfirm(CIEndorConfirmRequestInDto request) {
		String[] answer = platform.confirm(request, true);
		CIJQEndorConfirmResponseOutDto response = new CIJQEndorConfirmResponseOutDto();
		response.getCiJQEndorValidRes_HeadDto().setError_Code(answer[0]);
		response.getCiJQEndorValidRes_HeadDto().setError_Message(answer[1]);
		return response;
	}
}
