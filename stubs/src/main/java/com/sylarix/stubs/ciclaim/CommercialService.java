// Stands in for the industry platform's claim services (an outside server that can't be had).
package com.sylarix.stubs.ciclaim;

import com.sylarix.claimsy.certaverif.dto.domain.CISYCertaVerifRes_HeadDto;
import com.sylarix.claimsy.certaverif.dto.domain.CISYCertaVerifResponseOutData;
import com.sylarix.claimsy.compe.dto.domain.CISYCompeRes_HeadDto;
import com.sylarix.claimsy.compe.dto.domain.CISYCompeResponseOutData;
import com.sylarix.common_claim.dto.domain.CICertaVerifRequestInDto;
import com.sylarix.common_claim.dto.domain.CICompeRequestInDto;
import com.sylarix.ws.ciclaimsyservice.CIClaimSHSYService;
import com.sylarix.ws.ciclaimsyservice.CIClaimSYService;

/**
 * The stand-in platform's claim service of the commercial car insurance (national and Shanghai).
 */
public class CommercialService implements CIClaimSYService, CIClaimSHSYService {
	private final ClaimPlatform platform;

	CommercialService(ClaimPlatform platform) {
		this.platform = platform;
	}

	public CISYCompeResponseOutData compeRequest(CICompeRequestInDto ciCompeRequestInDto) {
		String[] answer = platform.answer(ciCompeRequestInDto);
		CISYCompeRes_HeadDto head = new CISYCompeRes_HeadDto();
		head.setResponseCode(answer[0]);
		head.setErrorCode(answer[1]);
		head.setErrorMessage(answer[2]);
		CISYCompeResponseOutData response = new CISYCompeResponseOutData();
		response.setCiSYCompeRes_HeadDto(head);
		return response;
	}

	public CISYCertaVerifResponseOutData certaVerifRequest(CICertaVerifRequestInDto ciCertaVerifRequestInDto) {
		String[] answer = platform.answer(ciCertaVerifRequestInDto);
		CISYCertaVerifRes_HeadDto head = new CISYCertaVerifRes_HeadDto();
		head.setResponseCode(answer[0]);
		head.setErrorCode(answer[1]);
		head.setErrorMessage(answer[2]);
		CISYCertaVerifResponseOutData response = new CISYCertaVerifResponseOutData();
		response.setHeadDto(head);
		return response;
	}
}
