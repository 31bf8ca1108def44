package com.sylarix.reins.out.bl.action.domain;

/**
 * Business actions on PrpLreinsShare (the reinsurance shares of a claim). The claim trial creates
 * it beside BLPrpLreinsTrialAction; the rows are written through BLLTrialAction.save.
 */
public class BLPrpLreinsShareAction {
}
