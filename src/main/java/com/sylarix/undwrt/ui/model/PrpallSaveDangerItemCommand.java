/*
 * Sends businessType, businessNo, dangerNo and a dangerItemList to the facade's saveDangerItemList
 * through a reflective call.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class PrpallSaveDangerItemCommand extends BaseCommand {
	private Object[] params;
    private Class[] paramTypes;
    
    public PrpallSaveDangerItemCommand(String businessType,String businessNo,String dangerNo,ArrayList dangerItemList) throws Exception {
    	// The list is stored by reference, so changes made to it before executeCommand runs are
    	// what the facade receives.
    	params = new Object[] {businessType,businessNo,dangerNo,dangerItemList};
        // ArrayList.class must match the declared parameter type exactly; getMethod would not find
        // a method declared with List or Collection.
        paramTypes = new Class[] {String.class,String.class,String.class,ArrayList.class};
    }

    public Object executeCommand() throws Exception {
        Object result = null;
        final Class clz = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
        final Object object = clz.newInstance();
        final Method m = clz.getMethod("saveDangerItemList", paramTypes);
        
        result = m.invoke(object, params);
        return result;
    }

}
