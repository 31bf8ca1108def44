package com.sylarix.indiv.ci.interf;

import com.sylarix.prpall.blsvr.tb.BLProposal;
import com.sylarix.prpall.schema.PrpTmainSchema;

/**
 * Builds the request that confirms a policy (issued from a proposal) on the compulsory-insurance
 * platform.
 */
public class PolicyValidEncoder {

	/**
	 * The request for the proposal's policy; confirmFlag 0 confirms it.
	 */
	public String encode(BLProposal blProposal, String confirmFlag) throws Exception {
		// Only the first PrpTmain row is sent, so the proposal must be loaded.
		PrpTmainSchema prpTmainSchema = blProposal.getBLPrpTmain().getArr(0);
		// Carries ProposalNo and no EndorseNo or EndorType, unlike the endorsement requests.
		return CIPlatformMessage.request(CIPlatformMessage.POLICY_VALID,
				new String[] { "ProposalNo", "PolicyNo", "RiskCode", "ComCode", "ConfirmFlag" },
				new String[] { prpTmainSchema.getProposalNo(), prpTmainSchema.getPolicyNo(), prpTmainSchema.getRiskCode(),
						prpTmainSchema.getComCode(), confirmFlag });
	}
}
