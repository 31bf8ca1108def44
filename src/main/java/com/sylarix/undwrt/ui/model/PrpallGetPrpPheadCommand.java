/*
 * Fetches the result of the facade's getPrpPhead for one endorseNo, loading and instantiating the
 * facade by reflection each time.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpallGetPrpPheadCommand extends BaseCommand {

    
    private Object[] params;
    private Class[] paramTypes;
    
    public PrpallGetPrpPheadCommand(String endorseNo) throws Exception {
    	params = new Object[] {endorseNo};
        paramTypes = new Class[] {String.class};
    }

    public Object executeCommand() throws Exception {
        Object result = null;
        final Class clz = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
        final Object object = clz.newInstance();
        final Method m = clz.getMethod("getPrpPhead", paramTypes);
        result = m.invoke(object, params);
        // Returns the facade's value as Object; a void facade method would yield null here.
        return result;
    }
}
