package com.sylarix.undwrt.bl.facade;

/**
 * Implementation of DTO domain facade class.
 */
public class BLPrpDrenewalTraceFacade extends BLPrpDrenewalTraceFacadeBase {

  /**
   * Declares no members beyond BLPrpDrenewalTraceFacadeBase.
   */
  public BLPrpDrenewalTraceFacade() {
  }
}
