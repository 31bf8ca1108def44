/*
 * Defers a lookup by business number: the constructor stores the number and its type, and
 * executeCommand reflectively calls getPrpPheadCovernote on a new facade, returning its result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
* Title:暂保单批单头信息表查询
* Description:暂保单批单头信息查询
*/

public class PrpallGetPrpPheadCovernoteCommand extends BaseCommand{

  private Class[] paramTypes;
  private Object[] params;

  public PrpallGetPrpPheadCovernoteCommand(String businessNo)throws Exception{
    params = new Object[]
    {
      businessNo
    };
    // Loads the String class once into the shared static field and reuses it for later instances.
    paramTypes = new Class[]
    {
        (stringClass == null) ? stringClass = Class.forName("java.lang.String") : stringClass
      };
  }

  public Object executeCommand() throws Exception{
    Class loaderClass = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
    Object loaderObject = loaderClass.newInstance();
    Method method = loaderClass.getMethod("getPrpPheadCovernote", paramTypes);
    return method.invoke(loaderObject,params);
  }


static Class stringClass;

}
