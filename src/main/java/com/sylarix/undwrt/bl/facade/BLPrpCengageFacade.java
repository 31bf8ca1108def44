/*
 * Subclass of BLPrpCengageFacadeBase that adds only a logger and an empty constructor, inheriting
 * all behaviour.
 */
package com.sylarix.undwrt.bl.facade;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implementation of DTO domain facade class.
 */
public class BLPrpCengageFacade extends BLPrpCengageFacadeBase {

  private static Log logger = LogFactory.getLog(BLPrpCengageFacade.class);

  public BLPrpCengageFacade() {
  }
}
