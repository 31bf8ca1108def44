package com.sylarix.daaplatform.util;

import com.sylarix.common_prpall.dto.CIEndorConfirmRequestInDto;
import com.sylarix.common_prpall.dto.CIPolicyRequestInDto;
import com.sylarix.common_prpall.dto.CITEndorConfirmRequestInDto;
import com.sylarix.prpall.blsvr.pg.BLEndorse;
import com.sylarix.prpall.blsvr.tb.BLProposal;
import com.sylarix.prpall.schema.PrpPheadSchema;
import com.sylarix.prpall.schema.PrpTmainSchema;

/**
 * Turns the underwriting business of the compulsory car insurance into the confirmation requests
 * of the industry platform (CIJQInsureService). The claim side's requests are built by
 * common_claim's TransDataHelperJQ.
 */
public class TransDataHelperJQ {

	/**
	 * The confirmation request of a proposal: its proposal, policy and risk, and the kind of
	 * request ("0" confirms the proposal).
	 */
	public CIPolicyRequestInDto transCIPolicyRequestInData(BLProposal blProposal, String requestType) throws Exception {
		// Only the first main row is read, so the proposal must have it loaded before this call.
		PrpTmainSchema prpTmainSchema = blProposal.getBLPrpTmain().getArr(0);
		CIPolicyRequestInDto request = new CIPolicyRequestInDto();
		// requestType is copied unchanged, so the caller chooses the kind of request.
		request.setRequestType(requestType);
		request.setProposalNo(prpTmainSchema.getProposalNo());
		request.setPolicyNo(prpTmainSchema.getPolicyNo());
		request.setRiskCode(prpTmainSchema.getRiskCode());
		return request;
	}

	/**
	 * The confirmation request of a surrender: the endorsement, its policy and risk.
	 */
	public CITEndorConfirmRequestInDto transCITEndorConfirmRequestInData(BLEndorse blEndorse) throws Exception {
		// Only the first endorsement head is read, and the endorsement, policy and risk all come
		// from that one row.
		PrpPheadSchema prpPheadSchema = blEndorse.getBLPrpPhead().getArr(0);
		// A surrender request carries no requestType, so only the three numbers are set.
		CITEndorConfirmRequestInDto request = new CITEndorConfirmRequestInDto();
		request.setEndorseNo(prpPheadSchema.getEndorseNo());
		request.setPolicyNo(prpPheadSchema.getPolicyNo());
		request.setRiskCode(prpPheadSchema.getRiskCode());
		return request;
	}

	/**
	 * The confirmation request of an endorsement: the endorsement, its policy and risk, and the
	 * confirmation flag as the kind of request.
	 */
	public CIEndorConfirmRequestInDto transCIEndorConfirmRequestInData(BLEndorse blEndorse, String confirmFlag)
			throws Exception {
		PrpPheadSchema prpPheadSchema = blEndorse.getBLPrpPhead().getArr(0);
		CIEndorConfirmRequestInDto request = new CIEndorConfirmRequestInDto();
		// The confirmation flag becomes the request type with no mapping, so the caller must pass
		// a value the platform accepts.
		request.setRequestType(confirmFlag);
		request.setEndorseNo(prpPheadSchema.getEndorseNo());
		request.setPolicyNo(prpPheadSchema.getPolicyNo());
		request.setRiskCode(prpPheadSchema.getRiskCode());
		return request;
	}
}
