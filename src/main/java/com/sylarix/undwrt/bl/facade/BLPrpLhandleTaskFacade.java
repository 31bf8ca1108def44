/*
 * Subclass of BLPrpLhandleTaskFacadeBase adding only a logger and an empty constructor; behaviour
 * is inherited.
 */
package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.log.Logger;

/**
 * Implementation of DTO domain facade class.
 */
public class BLPrpLhandleTaskFacade extends BLPrpLhandleTaskFacadeBase {
    private static Logger logger = Logger.getLogger(BLPrpLhandleTaskFacade.class);

    public BLPrpLhandleTaskFacade() {
    }
}
