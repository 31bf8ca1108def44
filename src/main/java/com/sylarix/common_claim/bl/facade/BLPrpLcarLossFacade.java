/*
 * Concrete facade that declares no methods, so its behavior is inherited from
 * BLPrpLcarLossFacadeBase.
 */
package com.sylarix.common_claim.bl.facade;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLPrpLcarLossFacade extends BLPrpLcarLossFacadeBase {

    private static Log logger = LogFactory.getLog(BLPrpLcarLossFacade.class);
    public BLPrpLcarLossFacade() {
    }

}
