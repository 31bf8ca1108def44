/*
 * Looks up the facade's getPrpCitemKindList by name and calls it with the policyNo given to the
 * constructor.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpallGetPrpCitemKindListCommand extends BaseCommand {

    
    private Object[] params;
    private Class[] paramTypes;
    
    /**
	 * 
	 *主险责任查询
    */
    public PrpallGetPrpCitemKindListCommand(String policyNo) throws Exception {
    	params = new Object[] {policyNo};
        paramTypes = new Class[] {String.class};
    }

    public Object executeCommand() throws Exception {
        Object result = null;
        // The facade class is resolved from a name string, so if no class of that name is on the
        // classpath the failure appears only at run time as ClassNotFoundException.
        final Class clz = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
        final Object object = clz.newInstance();
        final Method m = clz.getMethod("getPrpCitemKindList", paramTypes);
        
        result = m.invoke(object, params);
        return result;
    }
}
