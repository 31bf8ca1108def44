package com.sylarix.reins.interf;

/**
 * The interface through which an approved policy reaches reinsurance. The underwriting side only
 * declares it; the ceded policy itself is made by BLRepolicyAction.
 */
public class BLPolicyToReins {
}
