package com.sylarix.undwrt.bl.facade;

/**
 * Generated half of the PrpCengage facade; no caller uses an operation of it yet, the operations
 * that callers use stand in BLPrpCengageFacade.
 */
public class BLPrpCengageFacadeBase {
}
