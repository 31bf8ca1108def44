/*
 * Calls BLPrpallFacade.getPrpCoinsList through reflection with a business number and a certificate
 * type, in that order, and returns the method's result. A new facade instance is created on each
 * execution.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpallGetCoinsListCommand extends BaseCommand{
  @SuppressWarnings("unchecked")
  private Class[] paramTypes;

  private Object[] params;

  public PrpallGetCoinsListCommand(String businessNo,String certiType)
      throws Exception {
    Object[] obj = {businessNo,certiType};
    this.params = obj;

    Class[] paramType = {String.class,String.class};
    this.paramTypes = paramType;
  }

  public Object executeCommand() throws Exception {

    Class c = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");

    Object object = c.newInstance();

    Method method = c.getMethod("getPrpCoinsList", this.paramTypes);

    return method.invoke(object, params);

  }
}
