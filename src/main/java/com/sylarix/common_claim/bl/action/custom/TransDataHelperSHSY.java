package com.sylarix.common_claim.bl.action.custom;

import com.sylarix.common_claim.dto.domain.CICertaVerifRequestInDto;
import com.sylarix.sysframework.reference.DBManager;

/**
 * Builds the requests of the commercial car insurance for the Shanghai platform; they have the
 * form of the compulsory ones, with the losses of the commercial risks.
 */
public class TransDataHelperSHSY extends TransDataHelperSHJQ {

	/**
	 * The survey request of a registration under the commercial risks, for the given service type.
	 */
	public CICertaVerifRequestInDto getCheckCertaVerif(DBManager dbManager, String registNo, String serviceType,
			String policyNo) throws Exception {
		// This is an overload, not an override: the inherited three-argument form still builds the
		// compulsory request. Passing false selects the losses of the other risks.
		return getCertaVerif(dbManager, registNo, serviceType, policyNo, false);
	}
}
