/*
 * Invokes the facade's getPrpCmainList with the sql string given to the constructor and returns
 * its result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpallGetPrpCmainListCommand extends BaseCommand {

    
    private Object[] params;
    private Class[] paramTypes;
    
    public PrpallGetPrpCmainListCommand(String sql) throws Exception {
    	// The string is forwarded unaltered; this command neither inspects nor builds it, so its
    	// content is decided entirely by the caller.
    	params = new Object[] {sql};
        paramTypes = new Class[] {String.class};
    }

    public Object executeCommand() throws Exception {
        Object result = null;
        final Class clz = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
        final Object object = clz.newInstance();
        final Method m = clz.getMethod("getPrpCmainList", paramTypes);
        result = m.invoke(object, params);
        return result;
    }
}
