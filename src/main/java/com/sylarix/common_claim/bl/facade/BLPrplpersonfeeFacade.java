/*
 * Concrete facade with no methods of its own; its behavior is inherited from
 * BLPrplpersonfeeFacadeBase.
 */
package com.sylarix.common_claim.bl.facade;

import com.sylarix.sysframework.log.Logger;

public class BLPrplpersonfeeFacade extends BLPrplpersonfeeFacadeBase {

    private static Logger logger = Logger.getLogger(BLPrplpersonfeeFacade.class);
    public BLPrplpersonfeeFacade() {
    }

}
