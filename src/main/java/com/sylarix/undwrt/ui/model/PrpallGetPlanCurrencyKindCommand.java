/*
 * Wraps one call to the facade's getPlanCurrencyType: the constructor fixes two String arguments,
 * and each executeCommand run reflects on the facade and invokes that method.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpallGetPlanCurrencyKindCommand extends BaseCommand {

    
    private Object[] params;
    private Class[] paramTypes;
    
    /**
	 * 
	 *币种查询
    */
    public PrpallGetPlanCurrencyKindCommand(String businessNo, String businessType) throws Exception {
    	params = new Object[] {businessNo,businessType};
        paramTypes = new Class[] {String.class,String.class};
    }

    public Object executeCommand() throws Exception {
        Object result = null;
        final Class clz = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
        final Object object = clz.newInstance();
        // getMethod needs the exact public signature (String, String); if no such method exists,
        // NoSuchMethodException is raised before anything is invoked.
        final Method m = clz.getMethod("getPlanCurrencyType", paramTypes);
        result = m.invoke(object, params);
        return result;
    }
}
