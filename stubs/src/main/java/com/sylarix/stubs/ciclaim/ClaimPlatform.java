// Stands in for the industry platform's claim services (an outside server that can't be had).
package com.sylarix.stubs.ciclaim;

import com.sylarix.common_claim.dto.domain.CICertaVerifRequestInDto;
import com.sylarix.common_claim.dto.domain.CICompeRequestInDto;

/**
 * What the stand-in platform decides about a request: a compensation is taken when it names a
 * claim (registration number) and the confirmation number (validNo) that the platform gave the
 * policy, and carries at least one compensation; a survey when it names a registration. The
 * answer is a response code ("1" taken, "0" refused), an error code ("0000" taken, "9999"
 * refused) and a message.
 */
class ClaimPlatform {

	String[] answer(CICompeRequestInDto request) {
		if (request == null || request.getCiPrpLclaimDto() == null
				|| isEmpty(request.getCiPrpLclaimDto().getRegistNo())
				|| request.getCiPrpLcompensateInDtoList() == null || request.getCiPrpLcompensateInDtoList().isEmpty()) {
			return refused("no claim or compensation in the request");
		}
		if (isEmpty(request.getValidNo())) {
			return refused("the policy has no confirmation number (validNo) of the platform");
		}
		return taken();
	}

	String[] answer(CICertaVerifRequestInDto request) {
		if (request == null || request.getCiPrpLregistDto() == null || isEmpty(request.getCiPrpLregistDto().getRegistNo())) {
			return refused("no registration in the request");
		}
		return taken();
	}

	private static String[] taken() {
		return new String[] { "1", "0000", "" };
	}

	private static String[] refused(String message) {
		return new String[] { "0", "9999", message };
	}

	private static boolean isEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}
}
