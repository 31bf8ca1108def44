package com.sylarix.indiv.ci.interf;

import com.sylarix.prpall.blsvr.pg.BLEndorse;
import com.sylarix.prpall.schema.PrpPheadSchema;

/**
 * Builds the request that cancels a policy (endorsement type 19) on the compulsory-insurance platform.
 */
public class PolicyCancelEncoder {

	/**
	 * The request for the endorsement.
	 */
	public String encode(BLEndorse blEndorse) throws Exception {
		// Uses the first PrpPhead row, which must be loaded.
		PrpPheadSchema prpPheadSchema = blEndorse.getBLPrpPhead().getArr(0);
		// Unlike the confirmation request, no ConfirmFlag is sent; EndorType goes as stored.
		return CIPlatformMessage.request(CIPlatformMessage.POLICY_CANCEL,
				new String[] { "EndorseNo", "PolicyNo", "RiskCode", "ComCode", "EndorType" },
				new String[] { prpPheadSchema.getEndorseNo(), prpPheadSchema.getPolicyNo(), prpPheadSchema.getRiskCode(),
						prpPheadSchema.getComCode(), prpPheadSchema.getEndorType() });
	}
}
