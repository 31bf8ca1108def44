package com.sylarix.newClaim.bl.facade;

/**
 * Facade of the injured person of a registration (PrpLinjuryPerson) under the table's own name.
 */
public class BLPrpLinjuryPersonFacade extends BLPrpLinjuryFacadeBase {
}
