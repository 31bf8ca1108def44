package com.sylarix.common_claim.bl.facade;

/**
 * Facade of the car losses (PrpLcarLoss); no operation of it is called yet.
 */
public class BLPrpLcarLossFacadeBase {
}
