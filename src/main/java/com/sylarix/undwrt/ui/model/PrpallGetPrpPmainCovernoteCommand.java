/*
 * Defers a lookup by business number: the constructor records the number and its type, and
 * executeCommand creates a facade per call and reflectively invokes getPrpPmainCovernote with it.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
* Title:暂保单批改保单主表信息表查询
* Description:暂保单批改保单主表信息查询
*/

public class PrpallGetPrpPmainCovernoteCommand extends BaseCommand{

  private Class[] paramTypes;
  private Object[] params;

  public PrpallGetPrpPmainCovernoteCommand(String businessNo)throws Exception{
    params = new Object[]
    {
      businessNo
    };
    paramTypes = new Class[]
    {
        (stringClass == null) ? stringClass = Class.forName("java.lang.String") : stringClass
      };
  }

  public Object executeCommand() throws Exception{
    Class loaderClass = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
    Object loaderObject = loaderClass.newInstance();
    // Lookup needs a public method taking one String; any exception thrown inside it arrives
    // wrapped by invoke.
    Method method = loaderClass.getMethod("getPrpPmainCovernote", paramTypes);
    return method.invoke(loaderObject,params);
  }


static Class stringClass;

}
