// Stands in for the industry platform's claim services (an outside server that can't be had).
package com.sylarix.stubs.ciclaim;

import com.sylarix.claimjq.certaverif.dto.domain.CIJQCertaVerifRes_HeadDto;
import com.sylarix.claimjq.certaverif.dto.domain.CIJQCertaVerifResponseOutData;
import com.sylarix.claimjq.compe.dto.domain.CIJQCompeRes_HeadDto;
import com.sylarix.claimjq.compe.dto.domain.CIJQCompeResponseOutData;
import com.sylarix.common_claim.dto.domain.CICertaVerifRequestInDto;
import com.sylarix.common_claim.dto.domain.CICompeRequestInDto;
import com.sylarix.ws.ciclaimjqservice.CIClaimJQService;
import com.sylarix.ws.ciclaimjqservice.CIClaimSHJQService;

/**
 * The stand-in platform's claim service of the compulsory car insurance (national and Shanghai).
 */
public class CompulsoryService implements CIClaimJQService, CIClaimSHJQService {
	private final ClaimPlatform platform;

	CompulsoryService(ClaimPlatform platform) {
		this.platform = platform;
	}

	public CIJQCompeResponseOutData compeRequest(CICompeRequestInDto ciCompeRequestInDto) {
		String[] answer = platform.answer(ciCompeRequestInDto);
		CIJQCompeRes_HeadDto head = new CIJQCompeRes_HeadDto();
		head.setResponseCode(answer[0]);
		head.setErrorCode(answer[1]);
		head.setErrorMessage(answer[2]);
		CIJQCompeResponseOutData response = new CIJQCompeResponseOutData();
		response.setCiJQCompeRes_HeadDto(head);
		return response;
	}

	public CIJQCertaVerifResponseOutData certaVerifRequest(CICertaVerifRequestInDto ciCertaVerifRequestInDto) {
		String[] answer = platform.answer(ciCertaVerifRequestInDto);
		CIJQCertaVerifRes_HeadDto head = new CIJQCertaVerifRes_HeadDto();
		head.setResponseCode(answer[0]);
		head.setErrorCode(answer[1]);
		head.setErrorMessage(answer[2]);
		CIJQCertaVerifResponseOutData response = new CIJQCertaVerifResponseOutData();
		response.setCiJQCertaVerifRes_HeadDto(head);
		return response;
	}
}
