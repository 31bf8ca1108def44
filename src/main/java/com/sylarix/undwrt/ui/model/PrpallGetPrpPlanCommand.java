/*
 * Calls the facade's getPrpPlan with businessType and businessNo by reflection, returning its
 * result unchanged.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpallGetPrpPlanCommand extends BaseCommand {

    
    private Object[] params;
    private Class[] paramTypes;
    
    public PrpallGetPrpPlanCommand(String businessType,String businessNo) throws Exception {
    	// Order is businessType then businessNo, the reverse of the businessNo-first commands in
    	// this package; getMethod cannot tell two Strings apart, so this order must follow the
    	// facade's own signature.
    	params = new Object[] {businessType,businessNo};
        paramTypes = new Class[] {String.class, String.class};
    }

    public Object executeCommand() throws Exception {
        Object result = null;
        final Class clz = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
        final Object object = clz.newInstance();
        final Method m = clz.getMethod("getPrpPlan", paramTypes);
        result = m.invoke(object, params);
        return result;
    }
}
