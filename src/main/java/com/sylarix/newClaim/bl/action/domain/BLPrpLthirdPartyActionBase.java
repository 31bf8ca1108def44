package com.sylarix.newClaim.bl.action.domain;

/**
 * Business logic of the vehicles of a registration (PrpLthirdParty) in the new claim flow; the
 * queries sit on BLPrpLthirdPartyAction.
 */
public class BLPrpLthirdPartyActionBase {
}
