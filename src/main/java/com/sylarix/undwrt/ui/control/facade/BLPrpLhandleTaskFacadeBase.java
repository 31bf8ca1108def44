package com.sylarix.undwrt.ui.control.facade;

/**
 * The claim handle-task facade of this package is the one of com.sylarix.undwrt.bl.facade; this
 * base joins the two.
 */
public class BLPrpLhandleTaskFacadeBase extends com.sylarix.undwrt.bl.facade.BLPrpLhandleTaskFacade {
}
