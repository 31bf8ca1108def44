/*
 * Concrete facade with no methods of its own; its behavior is inherited from
 * BLPrplitemcarFacadeBase.
 */
package com.sylarix.common_claim.bl.facade;

import com.sylarix.sysframework.log.Logger;

public class BLPrplitemcarFacade extends BLPrplitemcarFacadeBase {

    private static Logger logger = Logger.getLogger(BLPrplitemcarFacade.class);
    public BLPrplitemcarFacade() {
    }

}
