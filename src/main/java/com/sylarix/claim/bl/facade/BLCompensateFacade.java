package com.sylarix.claim.bl.facade;

/**
 * Facade of a compensation (claim calculation) as a whole; its queries run on the compensation
 * rows (PrpLcompensate) through BLPrpLcompensateFacade.
 */
public class BLCompensateFacade extends BLPrpLcompensateFacade {
}
