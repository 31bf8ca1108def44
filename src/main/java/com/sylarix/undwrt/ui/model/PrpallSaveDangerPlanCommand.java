/*
 * Forwards a dangerList and a businessType to the facade's saveDangerPlan by reflection and
 * returns the facade's result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class PrpallSaveDangerPlanCommand extends BaseCommand {


    private Object[] params;
    private Class[] paramTypes;
    
    public PrpallSaveDangerPlanCommand(ArrayList dangerList,String businessType)throws Exception{
    	params = new Object[] {dangerList,businessType};
    	// The list comes first and the String second; paramTypes must keep that order and the
    	// exact ArrayList type for getMethod to match.
    	paramTypes = new Class[] {ArrayList.class,String.class};
    }
	public Object executeCommand() throws Exception {
	      Object result = null;
	        final Class clz = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
	        final Object object = clz.newInstance();
	        final Method m = clz.getMethod("saveDangerPlan", paramTypes);
	        
	        result = m.invoke(object, params);
	        return result;
	}

}
