package com.sylarix.indiv.ci.interf;

import com.sylarix.prpall.blsvr.pg.BLEndorse;
import com.sylarix.prpall.schema.PrpPheadSchema;

/**
 * Builds the request that confirms an endorsement on the compulsory-insurance platform.
 */
public class EndorseValidEncoder {

	/**
	 * The request for the endorsement; confirmFlag 0 when it is confirmed, 1 when it is not.
	 */
	public String encode(BLEndorse blEndorse, String confirmFlag) throws Exception {
		// Only the first PrpPhead row is sent; getArr(0) needs the endorsement loaded.
		PrpPheadSchema prpPheadSchema = blEndorse.getBLPrpPhead().getArr(0);
		// Names and values pair by index, and their order is the order of the Body nodes.
		return CIPlatformMessage.request(CIPlatformMessage.ENDORSE_VALID,
				new String[] { "EndorseNo", "PolicyNo", "RiskCode", "ComCode", "EndorType", "ConfirmFlag" },
				new String[] { prpPheadSchema.getEndorseNo(), prpPheadSchema.getPolicyNo(), prpPheadSchema.getRiskCode(),
						prpPheadSchema.getComCode(), prpPheadSchema.getEndorType(), confirmFlag });
	}
}
