/*
 * Calls the flow facade's queryModel with one int model number through reflection and returns its
 * result.
 */
package com.sylarix.undwrt.ui.model;

import java.lang.reflect.Method;

public class WfFlowMainQueryModelCommand extends com.sylarix.sysframework.web.model.BaseCommand {

    private Class[] paramTypes;
    private Object[] params;

    public WfFlowMainQueryModelCommand(int modelNo) throws Exception {
        
    	params = new Object[]{new Integer(modelNo)};
        // Integer.TYPE makes getMethod look for queryModel(int); the boxed Integer in params is
        // unboxed by invoke.
        paramTypes = new Class[]{Integer.TYPE};
    }

    public Object executeCommand() throws Exception {
        Class cl = Class.forName("com.sylarix.undwrt.bl.facade.BLWfFlowMainFacade");
        Object obj = cl.newInstance();
        Method m = cl.getMethod("queryModel", paramTypes);
        return m.invoke(obj, params);
    }

}
