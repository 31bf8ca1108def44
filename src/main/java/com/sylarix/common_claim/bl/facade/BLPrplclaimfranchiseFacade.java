/*
 * Concrete facade that declares no methods, so its behavior is inherited from
 * BLPrplclaimfranchiseFacadeBase.
 */
package com.sylarix.common_claim.bl.facade;

import com.sylarix.sysframework.log.Logger;

public class BLPrplclaimfranchiseFacade extends BLPrplclaimfranchiseFacadeBase {

    private static Logger logger = Logger.getLogger(BLPrplclaimfranchiseFacade.class);
    public BLPrplclaimfranchiseFacade() {
    }

}
