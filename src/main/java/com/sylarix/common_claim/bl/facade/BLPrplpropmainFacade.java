/*
 * Concrete facade with no methods of its own; its behavior is inherited from
 * BLPrplpropmainFacadeBase.
 */
package com.sylarix.common_claim.bl.facade;

import com.sylarix.sysframework.log.Logger;

public class BLPrplpropmainFacade extends BLPrplpropmainFacadeBase {

    private static Logger logger = Logger.getLogger(BLPrplpropmainFacade.class);
    public BLPrplpropmainFacade() {
    }

}
