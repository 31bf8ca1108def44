package com.sylarix.claim.ui.control.action;

import com.sylarix.undwrt.ui.control.action.UIReinsLTrialAction;

/**
 * Reinsurance trial of a claim (the repay of its danger units) as the claim side names it; the
 * claim reinsurance trial action of underwriting does the work.
 */
public class UIReinsTrialAction extends UIReinsLTrialAction {
}
