/*
 * Runs the facade's getPrpPplan by reflection with the endorseNo given to the constructor.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpallGetPrpPplanCommand extends BaseCommand {

    
    private Object[] params;
    private Class[] paramTypes;
    
    public PrpallGetPrpPplanCommand(String endorseNo) throws Exception {
    	params = new Object[] {endorseNo};
        paramTypes = new Class[] {String.class};
    }

    public Object executeCommand() throws Exception {
        Object result = null;
        final Class clz = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
        final Object object = clz.newInstance();
        // The name and the single String.class type together pick the method, so a public
        // getPrpPplan taking one String must exist.
        final Method m = clz.getMethod("getPrpPplan", paramTypes);
        result = m.invoke(object, params);
        return result;
    }
}
