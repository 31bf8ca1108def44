/*
 * Reflectively calls the facade's getPrpCoinsDetailList with businessNo and certiType, both fixed
 * when the command is constructed.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpallGetPrpCoinsDetailListCommand extends BaseCommand {


    private Object[] params;
    private Class[] paramTypes;

 
   
    public PrpallGetPrpCoinsDetailListCommand(String businessNo,String certiType)throws Exception{
    	params = new Object[] {businessNo,certiType};
    	paramTypes = new Class[] {String.class,String.class};
    }
    
	public Object executeCommand() throws Exception {
	      Object result = null;
	        // Class loading, instantiation and method lookup are repeated on every call; nothing
	        // is cached between runs.
	        final Class clz = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
	        final Object object = clz.newInstance();
	        // Lookup needs a public method named getPrpCoinsDetailList taking exactly (String,
	        // String); getMethod also searches inherited public methods.
	        final Method m = clz.getMethod("getPrpCoinsDetailList", paramTypes);
	        result = m.invoke(object, params);
	        return result;
	}

}
