/*
 * Builds a new facade instance on each call, located by class name, and returns the result of
 * calling its getNewModelNo method through reflection.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class ModelGetNewModelNoCommand extends BaseCommand
{

    private Object params[];
    private Class paramTypes[];

    public Object executeCommand()
            throws Exception
    {
        Class loaderClass = Class.forName("com.sylarix.undwrt.bl.facade.BLSWfModelMainFacade");
        java.lang.Object blObj = loaderClass.newInstance();
        // Nothing here assigns either array, so both stay null and reflection looks up and calls a
        // no-argument method.
        Method meth = loaderClass.getMethod("getNewModelNo", paramTypes);
        return meth.invoke(blObj, params);
    }

    public ModelGetNewModelNoCommand()
            throws Exception
    {
    }
}
