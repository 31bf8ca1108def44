/*
 * Passes the proposalNo from the constructor to the facade's getPrpTitemKindList, found and called
 * through reflection.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpallGetPrpTitemKindListCommand extends BaseCommand {

    
    private Object[] params;
    private Class[] paramTypes;
    
    public PrpallGetPrpTitemKindListCommand(String proposalNo) throws Exception {
    	params = new Object[] {proposalNo};
        paramTypes = new Class[] {String.class};
    }

    public Object executeCommand() throws Exception {
        Object result = null;
        final Class clz = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
        final Object object = clz.newInstance();
        // The lookup comes before invoke, so a missing method fails with NoSuchMethodException
        // before any facade method code runs.
        final Method m = clz.getMethod("getPrpTitemKindList", paramTypes);
        result = m.invoke(object, params);
        return result;
    }
}
