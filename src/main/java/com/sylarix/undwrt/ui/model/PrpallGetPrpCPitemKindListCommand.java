/*
 * Runs the facade's getPrpCPitemKindList with a single endorseNo, looked up and called through
 * reflection each time executeCommand runs.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpallGetPrpCPitemKindListCommand extends BaseCommand {

    
    private Object[] params;
    private Class[] paramTypes;
    
    /**
	 * 
	 *主险责任查询
    */
    public PrpallGetPrpCPitemKindListCommand(String endorseNo) throws Exception {
    	params = new Object[] {endorseNo};
        // paramTypes must line up index for index with params; here both hold one String, matching
        // the facade signature that getMethod searches for.
        paramTypes = new Class[] {String.class};
    }

    public Object executeCommand() throws Exception {
        Object result = null;
        final Class clz = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
        final Object object = clz.newInstance();
        final Method m = clz.getMethod("getPrpCPitemKindList", paramTypes);
        
        result = m.invoke(object, params);
        return result;
    }
}
