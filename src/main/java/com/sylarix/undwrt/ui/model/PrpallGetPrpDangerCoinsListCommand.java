/*
 * Stores three arguments, one of them a primitive int, for a reflective facade call made each time
 * executeCommand runs.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * Runs the facade's getPrpDangerCoinsList through reflection with businessNo, coinsFlag and dangerNo.
 */
public class PrpallGetPrpDangerCoinsListCommand extends BaseCommand {

    
    private Object[] params;
    private Class[] paramTypes;
    
    public PrpallGetPrpDangerCoinsListCommand(String businessNo,String coinsFlag,int dangerNo)  throws Exception {
    	// dangerNo is boxed to Integer because params is an Object array; Method.invoke unboxes it
    	// again for the int parameter.
    	params = new Object[] {businessNo,coinsFlag,Integer.valueOf(dangerNo)};
        // int.class, not Integer.class, is what getMethod needs to match a primitive int
        // parameter.
        paramTypes = new Class[] {String.class,String.class,int.class};
    }

    public Object executeCommand() throws Exception {
        Object result = null;
        final Class clz = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
        final Object object = clz.newInstance();
        final Method m = clz.getMethod("getPrpDangerCoinsList", paramTypes);
        result = m.invoke(object, params);
        return result;
    }
}
