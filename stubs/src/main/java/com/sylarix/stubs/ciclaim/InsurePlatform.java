// Stands in for the industry platform's confirmation services (an outside server that can't be had).
package com.sylarix.stubs.ciclaim;

import com.sylarix.common_prpall.dto.CIEndorConfirmRequestInDto;
import com.sylarix.common_prpall.dto.CIPolicyRequestInDto;
import com.sylarix.common_prpall.dto.CITEndorConfirmRequestInDto;

import java.util.HashSet;
import java.util.Set;

/**
 * What the stand-in platform decides about the confirmations of the car insurance: a proposal's
 * confirmation is taken when it names the proposal, the policy and the risk and the policy has
 * not been confirmed before (the platform then holds the policy as confirmed); an endorsement's
 * confirmation when it names the policy and the risk, and, for the compulsory insurance, names
 * the endorsement and is of a policy that the platform has confirmed. The answer is an error code
 * ("0000" taken, "9999" refused) and a message.
 */
class InsurePlatform {
	private final Set confirmedPolicies = new HashSet();

	synchronized boolean isConfirmed(String policyNo) {
		return confirmedPolicies.contains(policyNo);
	}

	synchronized String[] confirm(CIPolicyRequestInDto request) {
		if (request == null || isEmpty(request.getProposalNo()) || isEmpty(request.getPolicyNo()) || isEmpty(request.getRiskCode())) {
			return refused("no proposal, policy or risk in the request");
		}
		if (!confirmedPolicies.add(request.getPolicyNo())) {
			return refused("policy " + request.getPolicyNo() + " is confirmed already");
		}
		return taken();
	}

	String[] preConfirm(CIPolicyRequestInDto request) {
		if (request == null || isEmpty(request.getProposalNo()) || isEmpty(request.getPolicyNo()) || isEmpty(request.getRiskCode())) {
			return refused("no proposal, policy or risk in the request");
		}
		return taken();
	}

	String[] confirm(CIEndorConfirmRequestInDto request, boolean compulsory) {
		if (request == null || isEmpty(request.getPolicyNo()) || isEmpty(request.getRiskCode())
				|| compulsory && isEmpty(request.getEndorseNo())) {
			return refused("no endorsement, policy or risk in the request");
		}
		return compulsory ? known(request.getPolicyNo()) : taken();
	}

	String[] confirm(CITEndorConfirmRequestInDto request) {
		if (request == null || isEmpty(request.getEndorseNo()) || isEmpty(request.getPolicyNo()) || isEmpty(request.getRiskCode())) {
			return refused("no endorsement, policy or risk in the request");
		}
		return known(request.getPolicyNo());
	}

	private String[] known(String policyNo) {
		return isConfirmed(policyNo) ? taken() : refused("policy " + policyNo + " is not confirmed at the platform");
	}

	private static String[] taken() {
		return new String[] { "0000", "" };
	}

	private static String[] refused(String message) {
		return new String[] { "9999", message };
	}

	private static boolean isEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}
}
