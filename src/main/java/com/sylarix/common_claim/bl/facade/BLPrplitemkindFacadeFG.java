/*
 * Concrete facade with no methods of its own; its behavior is inherited from
 * BLPrplitemkindFacadeBaseFG.
 */
package com.sylarix.common_claim.bl.facade;

import com.sylarix.sysframework.log.Logger;

public class BLPrplitemkindFacadeFG extends BLPrplitemkindFacadeBaseFG {

    private static Logger logger = Logger.getLogger(BLPrplitemkindFacadeFG.class);
    public BLPrplitemkindFacadeFG() {
    }

}
