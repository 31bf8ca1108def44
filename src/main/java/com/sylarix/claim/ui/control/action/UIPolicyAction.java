package com.sylarix.claim.ui.control.action;

import com.sylarix.claim.bl.facade.BLPolicyFacade;

/**
 * Policy checks of the claim screens.
 */
public class UIPolicyAction {

	/**
	 * Whether the premium is paid on the payment plans (PrpCplan) that match the conditions: -1
	 * when one still owes a fee, else the number of matching plans.
	 */
	public int checkPay(String conditions) throws Exception {
		// Callers must test for -1 before reading the result as a count. A result of 0 means no
		// plan matched.
		return new BLPolicyFacade().checkPay(conditions);
	}
}
