package com.sylarix.indiv.ci.interf;

import com.sylarix.prpall.blsvr.pg.BLEndorse;
import com.sylarix.prpall.schema.PrpPheadSchema;
import com.sylarix.utility.database.DbPool;

/**
 * Reads the platform's reply to the request that cancels a policy.
 */
public class PolicyCancelDecoder {

	/**
	 * Checks the reply and records the confirmation of the endorsement.
	 */
	public void decode(DbPool dbpool, BLEndorse blEndorse, String response) throws Exception {
		// Uses the first PrpPhead row, which must be loaded.
		PrpPheadSchema prpPheadSchema = blEndorse.getBLPrpPhead().getArr(0);
		// Recorded as POLICY_CANCEL with both the policy and the endorsement number.
		CIPlatformMessage.record(dbpool, response, "PolicyCancelDecoder", CIPlatformMessage.POLICY_CANCEL,
				prpPheadSchema.getPolicyNo(), prpPheadSchema.getEndorseNo());
	}
}
