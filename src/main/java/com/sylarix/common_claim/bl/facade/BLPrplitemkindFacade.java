/*
 * Concrete facade with no methods of its own; its behavior is inherited from
 * BLPrplitemkindFacadeBase.
 */
package com.sylarix.common_claim.bl.facade;

import com.sylarix.sysframework.log.Logger;

public class BLPrplitemkindFacade extends BLPrplitemkindFacadeBase {

    private static Logger logger = Logger.getLogger(BLPrplitemkindFacade.class);
    public BLPrplitemkindFacade() {
    }

}
