/*
 * Invokes the facade's getPrpCPexpense reflectively with businessNo and businessType, stored in
 * that order when the command is built.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpallGetPrpCPexpenseCommand extends BaseCommand {

    
    private Object[] params;
    private Class[] paramTypes;
    
    public PrpallGetPrpCPexpenseCommand(String businessNo, String businessType) throws Exception {
    	params = new Object[] {businessNo,businessType};
        paramTypes = new Class[] {String.class,String.class};
    }

    public Object executeCommand() throws Exception {
        Object result = null;
        final Class clz = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
        final Object object = clz.newInstance();
        final Method m = clz.getMethod("getPrpCPexpense", paramTypes);
        // Method.invoke wraps any exception thrown inside getPrpCPexpense in an
        // InvocationTargetException, so callers see that type rather than the original.
        result = m.invoke(object, params);
        return result;
    }
}
