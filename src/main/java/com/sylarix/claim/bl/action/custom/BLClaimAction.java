package com.sylarix.claim.bl.action.custom;

/**
 * Business logic of a claim as a whole. Its callers only create it; the claim rows themselves are
 * read through BLPrpLclaimAction and UIClaimAction.
 */
public class BLClaimAction {
}
