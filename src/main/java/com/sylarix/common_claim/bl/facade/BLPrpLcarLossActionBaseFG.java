package com.sylarix.common_claim.bl.facade;

/**
 * Business logic of the car losses of the new commercial car products; the action only converts
 * the DTO before saving.
 */
public class BLPrpLcarLossActionBaseFG {
}
