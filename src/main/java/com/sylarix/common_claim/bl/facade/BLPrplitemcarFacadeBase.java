package com.sylarix.common_claim.bl.facade;

/**
 * Facade of the vehicles of a registration (Prplitemcar); no operation of it is called yet.
 */
public class BLPrplitemcarFacadeBase {
}
