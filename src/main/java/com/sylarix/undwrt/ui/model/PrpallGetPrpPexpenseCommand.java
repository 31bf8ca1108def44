/*
 * Calls the facade's getPrpPexpense with endorseNo and amendatoryFlag, in that order, through a
 * reflective lookup on every execution.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpallGetPrpPexpenseCommand extends BaseCommand {

    
    private Object[] params;
    private Class[] paramTypes;
    
    public PrpallGetPrpPexpenseCommand(String endorseNo,String amendatoryFlag) throws Exception {
    	// Positions here must match paramTypes and the facade signature; swapping the two Strings
    	// would still resolve but hand each value to the wrong parameter.
    	params = new Object[] {endorseNo,amendatoryFlag};
        paramTypes = new Class[] {String.class,String.class};
    }

    public Object executeCommand() throws Exception {
        Object result = null;
        final Class clz = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
        final Object object = clz.newInstance();
        final Method m = clz.getMethod("getPrpPexpense", paramTypes);
        result = m.invoke(object, params);
        return result;
    }
}
