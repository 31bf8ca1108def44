package com.sylarix.claim.bl.action.domain;

/**
 * Business logic of the table PrpCitemCar (the insured vehicles of a policy) for the claim side.
 * The common_claim action of the same table holds the work; this is the name the claim code uses.
 */
public class BLPrpCitemCarAction extends com.sylarix.common_claim.bl.action.domain.BLPrpCitemCarAction {
}
