package com.sylarix.claim.bl.action.domain;

/**
 * Business logic of the table PrpPhead (endorsement heads) for the claim side. Its caller only
 * creates it and reads the reinsurance rows through other actions.
 */
public class BLPrpPheadAction {
}
