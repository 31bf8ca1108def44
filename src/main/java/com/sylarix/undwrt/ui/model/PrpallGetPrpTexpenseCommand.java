/*
 * Calls the facade's getPrpTexpense reflectively with proposalNo and MainKindCode, both set once
 * in the constructor.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpallGetPrpTexpenseCommand extends BaseCommand {

    
    private Object[] params;
    private Class[] paramTypes;
    
    public PrpallGetPrpTexpenseCommand(String proposalNo,String MainKindCode) throws Exception {
    	params = new Object[] {proposalNo,MainKindCode};
        // Both arguments are Strings, so getMethod matches getPrpTexpense(String, String) and
        // argument order alone decides which value goes where.
        paramTypes = new Class[] {String.class,String.class};
    }

    public Object executeCommand() throws Exception {
        Object result = null;
        final Class clz = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
        final Object object = clz.newInstance();
        final Method m = clz.getMethod("getPrpTexpense", paramTypes);
        result = m.invoke(object, params);
        return result;
    }
}
