package com.sylarix.reins.interf;

/**
 * The interface through which a claim's payments reach reinsurance. The claim side only creates
 * it; the recoveries themselves are worked out by BLLDangerAction.reinsRepayCal and BLRepayFacade.
 */
public class BLPayToReins {
}
