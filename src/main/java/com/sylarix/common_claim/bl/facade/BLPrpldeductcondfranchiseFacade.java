/*
 * Concrete facade that declares no methods of its own, so its behavior is inherited from
 * BLPrpldeductcondfranchiseFacadeBase.
 */
package com.sylarix.common_claim.bl.facade;

import com.sylarix.sysframework.log.Logger;

public class BLPrpldeductcondfranchiseFacade extends BLPrpldeductcondfranchiseFacadeBase {

    private static Logger logger = Logger.getLogger(BLPrpldeductcondfranchiseFacade.class);
    public BLPrpldeductcondfranchiseFacade() {
    }

}
