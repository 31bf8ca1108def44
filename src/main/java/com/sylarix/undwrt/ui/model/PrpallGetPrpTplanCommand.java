/*
 * Calls the facade's getPrpTplan with the stored proposalNo, looking the method up by name at run
 * time.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpallGetPrpTplanCommand extends BaseCommand {

    
    private Object[] params;
    private Class[] paramTypes;
    
    public PrpallGetPrpTplanCommand(String proposalNo) throws Exception {
    	params = new Object[] {proposalNo};
        paramTypes = new Class[] {String.class};
    }

    public Object executeCommand() throws Exception {
        Object result = null;
        final Class clz = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
        // Any IllegalAccessException from instantiation or invocation propagates, since
        // executeCommand declares throws Exception.
        final Object object = clz.newInstance();
        final Method m = clz.getMethod("getPrpTplan", paramTypes);
        result = m.invoke(object, params);
        return result;
    }
}
