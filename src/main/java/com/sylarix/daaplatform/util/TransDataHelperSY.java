package com.sylarix.daaplatform.util;

import com.sylarix.common_prpall.dto.CIEndorConfirmRequestInDto;
import com.sylarix.common_prpall.dto.CIPolicyRequestInDto;
import com.sylarix.prpall.blsvr.cb.BLPolicy;
import com.sylarix.prpall.schema.PrpCmainSchema;

/**
 * Turns the underwriting business of the commercial car insurance into the confirmation requests
 * of the industry platform (CISYInsureService).
 */
public class TransDataHelperSY {

	/**
	 * The confirmation request of a policy: its proposal, policy and risk, and the kind of request.
	 */
	public CIPolicyRequestInDto transCIPolicyRequestInData(BLPolicy blPolicy, String requestType) throws Exception {
		// Only the first main row of the policy is read, so it must be loaded before this call.
		PrpCmainSchema prpCmainSchema = blPolicy.getBLPrpCmain().getArr(0);
		CIPolicyRequestInDto request = new CIPolicyRequestInDto();
		request.setRequestType(requestType);
		// The proposal number comes from the policy's main row, not from a proposal.
		request.setProposalNo(prpCmainSchema.getProposalNo());
		request.setPolicyNo(prpCmainSchema.getPolicyNo());
		request.setRiskCode(prpCmainSchema.getRiskCode());
		return request;
	}

	/**
	 * The confirmation request of the endorsed policy: its policy and risk, and the kind of
	 * request.
	 */
	public CIEndorConfirmRequestInDto transCIEndorConfirmRequestInData(BLPolicy blPolicy, String requestType)
			throws Exception {
		// The endorsement number is never set here, so the request leaves endorseNo at its ""
		// default.
		PrpCmainSchema prpCmainSchema = blPolicy.getBLPrpCmain().getArr(0);
		CIEndorConfirmRequestInDto request = new CIEndorConfirmRequestInDto();
		request.setRequestType(requestType);
		request.setPolicyNo(prpCmainSchema.getPolicyNo());
		request.setRiskCode(prpCmainSchema.getRiskCode());
		return request;
	}
}
