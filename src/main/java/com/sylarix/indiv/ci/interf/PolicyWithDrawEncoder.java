package com.sylarix.indiv.ci.interf;

import com.sylarix.prpall.blsvr.pg.BLEndorse;
import com.sylarix.prpall.schema.PrpPheadSchema;

/**
 * Builds the request that withdraws a policy (surrender, endorsement type 21) on the compulsory-insurance platform.
 */
public class PolicyWithDrawEncoder {

	/**
	 * The request for the endorsement.
	 */
	public String encode(BLEndorse blEndorse) throws Exception {
		// Uses the first PrpPhead row, which must be loaded.
		PrpPheadSchema prpPheadSchema = blEndorse.getBLPrpPhead().getArr(0);
		// No ConfirmFlag is sent; the same five fields as the cancel request, under another type.
		return CIPlatformMessage.request(CIPlatformMessage.POLICY_WITHDRAW,
				new String[] { "EndorseNo", "PolicyNo", "RiskCode", "ComCode", "EndorType" },
				new String[] { prpPheadSchema.getEndorseNo(), prpPheadSchema.getPolicyNo(), prpPheadSchema.getRiskCode(),
						prpPheadSchema.getComCode(), prpPheadSchema.getEndorType() });
	}
}
