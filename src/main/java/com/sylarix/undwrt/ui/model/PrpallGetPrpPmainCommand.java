/*
 * Holds an endorseNo and forwards it to the facade's getPrpPmain through a reflective call when
 * executed.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpallGetPrpPmainCommand extends BaseCommand {

    
    private Object[] params;
    private Class[] paramTypes;
    
    public PrpallGetPrpPmainCommand(String endorseNo) throws Exception {
    	params = new Object[] {endorseNo};
        paramTypes = new Class[] {String.class};
    }

    public Object executeCommand() throws Exception {
        Object result = null;
        final Class clz = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
        final Object object = clz.newInstance();
        final Method m = clz.getMethod("getPrpPmain", paramTypes);
        // Errors from getPrpPmain surface as InvocationTargetException, with the facade's own
        // exception as its cause.
        result = m.invoke(object, params);
        return result;
    }
}
