/*
 * Passes one endorseNo to the facade's getPrpPitemKindList by reflection and returns whatever
 * comes back.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpallGetPrpPitemKindListCommand extends BaseCommand {

    
    private Object[] params;
    private Class[] paramTypes;
    
    public PrpallGetPrpPitemKindListCommand( String endorseNo) throws Exception {
    	params = new Object[] {endorseNo};
        paramTypes = new Class[] {String.class};
    }

    public Object executeCommand() throws Exception {
        Object result = null;
        final Class clz = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
        // A new facade object is created per run, so no instance state on the facade carries over
        // between calls.
        final Object object = clz.newInstance();
        // getMethod sees only public methods; a non-public getPrpPitemKindList raises
        // NoSuchMethodException here.
        final Method m = clz.getMethod("getPrpPitemKindList", paramTypes);
        result = m.invoke(object, params);
        return result;
    }
}
