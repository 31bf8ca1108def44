/*
 * Calls the facade's getPrpLcompensate with the otherNo supplied at construction, using reflection
 * on each run.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpallGetPrpLcompensateCommand extends BaseCommand {

    
    private Object[] params;
    private Class[] paramTypes;
    
    public PrpallGetPrpLcompensateCommand(String otherNo) throws Exception {
    	params = new Object[] {otherNo};
        paramTypes = new Class[] {String.class};
    }

    public Object executeCommand() throws Exception {
        Object result = null;
        final Class clz = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
        // Class.newInstance needs an accessible no-argument constructor and rethrows any checked
        // exception from it without wrapping.
        final Object object = clz.newInstance();
        final Method m = clz.getMethod("getPrpLcompensate", paramTypes);
        result = m.invoke(object, params);
        return result;
    }
}
