package com.sylarix.indiv.ci.interf;

import com.sylarix.prpall.blsvr.tb.BLProposal;
import com.sylarix.utility.database.DbPool;

/**
 * Reads the platform's reply to the confirmation of a policy.
 */
public class PolicyValidDecoder {

	/**
	 * Checks the reply and records the confirmation of the proposal's policy.
	 */
	public void decode(DbPool dbpool, BLProposal blProposal, String response, String confirmFlag) throws Exception {
		// A policy confirmation has no endorsement, so endorseNo is recorded as "".
		CIPlatformMessage.record(dbpool, response, "PolicyValidDecoder", CIPlatformMessage.POLICY_VALID,
				blProposal.getBLPrpTmain().getArr(0).getPolicyNo(), "");
	}
}
