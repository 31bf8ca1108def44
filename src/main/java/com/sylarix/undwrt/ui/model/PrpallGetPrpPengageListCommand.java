/*
 * Invokes the facade's getPrpPengageList through reflection, passing the endorseNo captured when
 * the command was built.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpallGetPrpPengageListCommand extends BaseCommand {

    
    private Object[] params;
    private Class[] paramTypes;
    
    public PrpallGetPrpPengageListCommand(String endorseNo) throws Exception {
    	params = new Object[] {endorseNo};
        paramTypes = new Class[] {String.class};
    }

    public Object executeCommand() throws Exception {
        Object result = null;
        final Class clz = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
        final Object object = clz.newInstance();
        final Method m = clz.getMethod("getPrpPengageList", paramTypes);
        // params is reused unchanged, so running the same command twice repeats the identical
        // facade call.
        result = m.invoke(object, params);
        return result;
    }
}
