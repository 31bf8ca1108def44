/*
 * Fetches the result of the facade's getPrpCPengageList for one policyNo by reflection; the
 * argument is captured at construction and reused on every executeCommand call.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpallGetPrpCPengageListCommand extends BaseCommand {

    
    private Object[] params;
    private Class[] paramTypes;
    
    public PrpallGetPrpCPengageListCommand(String policyNo) throws Exception {
    	params = new Object[] {policyNo};
        paramTypes = new Class[] {String.class};
    }

    public Object executeCommand() throws Exception {
        Object result = null;
        final Class clz = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
        // newInstance builds a fresh facade object on each run through its no-argument
        // constructor.
        final Object object = clz.newInstance();
        final Method m = clz.getMethod("getPrpCPengageList", paramTypes);
        result = m.invoke(object, params);
        return result;
    }
}
