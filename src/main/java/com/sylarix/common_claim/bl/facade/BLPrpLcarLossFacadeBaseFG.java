package com.sylarix.common_claim.bl.facade;

/**
 * Facade of the car losses of the new commercial car products; no operation of it is called yet.
 */
public class BLPrpLcarLossFacadeBaseFG {
}
