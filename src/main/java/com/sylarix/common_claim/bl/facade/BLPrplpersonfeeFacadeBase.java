package com.sylarix.common_claim.bl.facade;

/**
 * Facade of the fees of injured persons (Prplpersonfee); no operation of it is called yet.
 */
public class BLPrplpersonfeeFacadeBase {
}
