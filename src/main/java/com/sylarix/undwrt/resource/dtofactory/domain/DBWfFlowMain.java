/*
 * Exposes the WfFlowMain table operations of DBWfFlowMainBase unchanged, passing the given
 * DBManager straight to the superclass constructor.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBWfFlowMain extends DBWfFlowMainBase {

  private static Log logger = LogFactory.getLog(DBWfFlowMain.class);

  public DBWfFlowMain(DBManager dbManager) {
    super(dbManager);
  }

}
