package com.sylarix.undwrt.bl.facade;

/**
 * Generated half of the PrpDFacConfig facade; no caller uses an operation of it yet, the operations
 * that callers use stand in BLPrpDFacConfigFacade.
 */
public class BLPrpDFacConfigFacadeBase {
}
