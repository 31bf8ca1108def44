/*
 * Subclass of BLPrpMaterialFacadeBase that adds only a logger and an empty constructor, so all
 * behaviour is inherited.
 */
package com.sylarix.undwrt.bl.facade;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implementation of DTO domain facade class.
 */
public class BLPrpMaterialFacade extends BLPrpMaterialFacadeBase {
    private static Log logger = LogFactory.getLog(BLPrpMaterialFacade.class);

    public BLPrpMaterialFacade() {
    }
}
