package com.sylarix.common_claim.bl.action.domain;

/**
 * Facade of the injured persons (Prplpersonmain); no operation of it is called yet.
 */
public class BLPrplpersonmainFacadeBase {
}
