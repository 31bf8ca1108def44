/*
 * Invokes the facade's getPrpTengageList for one proposalNo through reflection and returns the
 * result as Object.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpallGetPrpTengageListCommand extends BaseCommand {

    
    private Object[] params;
    private Class[] paramTypes;
    
    public PrpallGetPrpTengageListCommand(String proposalNo) throws Exception {
    	params = new Object[] {proposalNo};
        paramTypes = new Class[] {String.class};
    }

    public Object executeCommand() throws Exception {
        Object result = null;
        final Class clz = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
        // Instantiation goes through the facade's no-argument constructor; if that is missing or
        // not accessible, the call fails before the method lookup.
        final Object object = clz.newInstance();
        final Method m = clz.getMethod("getPrpTengageList", paramTypes);
        result = m.invoke(object, params);
        return result;
    }
}
