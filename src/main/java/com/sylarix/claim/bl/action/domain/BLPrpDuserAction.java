package com.sylarix.claim.bl.action.domain;

/**
 * Business logic of the table PrpDuser (users) for the claim side. The common_claim action of the
 * same table holds the work; this is the name the claim code uses.
 */
public class BLPrpDuserAction extends com.sylarix.common_claim.bl.action.domain.BLPrpDuserAction {
}
