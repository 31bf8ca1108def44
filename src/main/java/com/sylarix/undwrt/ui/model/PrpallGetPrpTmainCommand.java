/*
 * Invokes the facade's getPrpTmain with businessNo and businessType through reflection and returns
 * its result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpallGetPrpTmainCommand extends BaseCommand {

    
    private Object[] params;
    private Class[] paramTypes;
    
    public PrpallGetPrpTmainCommand(String businessNo,String businessType) throws Exception {
    	// A null in either slot is passed straight through; the facade method receives exactly the
    	// values stored here.
    	params = new Object[] {businessNo,businessType};
        paramTypes = new Class[] {String.class,String.class};
    }

    public Object executeCommand() throws Exception {
        Object result = null;
        final Class clz = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
        final Object object = clz.newInstance();
        final Method m = clz.getMethod("getPrpTmain", paramTypes);
        result = m.invoke(object, params);
        return result;
    }
}
