/*
 * A command that loads a facade class by name, builds an instance with its no-argument
 * constructor, and calls its parameterless getNewModelNo method, returning what that call returns.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class SWfModelMainGetNewModelNoCommand extends BaseCommand { 
    private Class[] paramTypes;
    private Object[] params;

    /**
     * Both arrays are empty, so the lookup selects the no-argument getNewModelNo.
     */
    public SWfModelMainGetNewModelNoCommand() throws Exception {
        this.params = new Object[] { };
        paramTypes = new Class[] {  };
    }

    public Object executeCommand() throws Exception {
        // The class and method are resolved by name at run time, so a missing class or method
        // surfaces only as an exception from this call.
        Class facadeClass = Class.forName("com.sylarix.undwrt.bl.facade.BLSWfModelMainFacade");
        Object facadeObject = facadeClass.newInstance();
        Method getNewModelNoMethod = facadeClass.getMethod("getNewModelNo", paramTypes);
        return getNewModelNoMethod.invoke(facadeObject, params);
    }
}
