/*
 * Holds one businessNo and, when executed, passes it to the facade's getPrpCmain through
 * reflection, returning the result unchanged.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpallGetPrpCmainCommand extends BaseCommand {

    
    private Object[] params;
    private Class[] paramTypes;
    
    public PrpallGetPrpCmainCommand(String businessNo) throws Exception {
    	// A null businessNo is stored as is, and invoke passes that null through to the String
    	// parameter.
    	params = new Object[] {businessNo};
        paramTypes = new Class[] {String.class};
    }

    public Object executeCommand() throws Exception {
        Object result = null;
        final Class clz = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
        final Object object = clz.newInstance();
        final Method m = clz.getMethod("getPrpCmain", paramTypes);
        result = m.invoke(object, params);
        return result;
    }
}
