/*
 * Runs getWorkFlowQueryView on the facade named below with one SQL string, found and invoked by
 * reflection; the constructor fixes the argument and executeCommand makes the call.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class WfLogGetWorkFlowQueryViewCommand extends BaseCommand
{    
    private Object[] params;
    private Class[] paramTypes;

    public WfLogGetWorkFlowQueryViewCommand(String sql) throws Exception
    {      
        this.params = new Object[] {sql};      
        this.paramTypes = new Class[] {String.class}; 
    }

    public Object executeCommand() throws Exception
    {
        Object result = null;
        Class cls = Class.forName("com.sylarix.undwrt.bl.facade.BLWfLogFacade");
        Object obj = cls.newInstance();
        Method method = cls.getMethod("getWorkFlowQueryView", this.paramTypes);
        // The facade's return value comes back as is, and anything the facade throws reaches the
        // caller wrapped in InvocationTargetException.
        result = method.invoke(obj, params);
        return result;
    } 
}
