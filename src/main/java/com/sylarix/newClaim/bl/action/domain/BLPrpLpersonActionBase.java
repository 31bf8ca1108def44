package com.sylarix.newClaim.bl.action.domain;

/**
 * Business logic of the injured persons of a claim (PrpLperson); the action only converts the DTO
 * before saving.
 */
public class BLPrpLpersonActionBase {
}
