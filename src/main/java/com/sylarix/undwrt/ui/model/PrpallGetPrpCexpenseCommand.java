/*
 * Calls the facade's getPrpCexpense reflectively with businessNo and businessType and hands back
 * whatever it returns as a plain Object.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpallGetPrpCexpenseCommand extends BaseCommand {

    
    private Object[] params;
    private Class[] paramTypes;
    
    /**
	 * 
	 *查询费用信息
    */
    public PrpallGetPrpCexpenseCommand(String businessNo, String businessType) throws Exception {
    	params = new Object[] {businessNo,businessType};
        paramTypes = new Class[] {String.class,String.class};
    }

    public Object executeCommand() throws Exception {
        Object result = null;
        final Class clz = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
        final Object object = clz.newInstance();
        final Method m = clz.getMethod("getPrpCexpense", paramTypes);
        result = m.invoke(object, params);
        // Callers must cast this Object themselves; it is null if the facade method returns null
        // or is declared void.
        return result;
    }
}
