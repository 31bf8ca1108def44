/*
 * Forwards the given DBManager to the DBWfFlowMainHisBase constructor and otherwise relies on that
 * superclass for its behavior.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBWfFlowMainHis extends DBWfFlowMainHisBase{
  private static Log logger = LogFactory.getLog(DBWfFlowMain.class);
  public DBWfFlowMainHis(DBManager dbManager) {
    super(dbManager);
  }
}
