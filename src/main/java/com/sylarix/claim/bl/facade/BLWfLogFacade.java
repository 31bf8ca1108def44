package com.sylarix.claim.bl.facade;

/**
 * Facade of the workflow log (WfLog) as the claim side names it; the underwriting facade of the
 * same table does the work.
 */
public class BLWfLogFacade extends com.sylarix.undwrt.bl.facade.BLWfLogFacade {
}
