/*
 * Concrete facade that declares no methods of its own, so its behavior is inherited from
 * BLPrpLcarLossFacadeBaseFG.
 */
package com.sylarix.common_claim.bl.facade;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLPrpLcarLossFacadeFG extends BLPrpLcarLossFacadeBaseFG {

    private static Log logger = LogFactory.getLog(BLPrpLcarLossFacadeFG.class);
    public BLPrpLcarLossFacadeFG() {
    }

}
