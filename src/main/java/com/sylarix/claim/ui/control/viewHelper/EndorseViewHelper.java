package com.sylarix.claim.ui.control.viewHelper;

import com.sylarix.claim.bl.facade.BLPolicyFacade;
import com.sylarix.claim.dto.custom.PolicyDto;

/**
 * Reads a policy for the endorsement screens of the claim side.
 */
public class EndorseViewHelper {

	/**
	 * The policy as it stood on the date given (yyyy-MM-dd), before the endorsements that took
	 * effect later; null when the policy is unknown.
	 */
	public PolicyDto findForEndorBefore(String policyNo, String date) throws Exception {
		// The date is passed on as text and must already be yyyy-MM-dd, because nothing here
		// parses or checks it.
		return new BLPolicyFacade().findForEndorBefore(policyNo, date);
	}
}
