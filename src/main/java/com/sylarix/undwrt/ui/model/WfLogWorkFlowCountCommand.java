/*
 * Calls BLWfLogFacade.getWorkFlowCount by reflection with an operate code and an SQL string, kept
 * in that order from construction.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class WfLogWorkFlowCountCommand extends BaseCommand
{    
    private Object[] params;
    private Class[] paramTypes;

    public WfLogWorkFlowCountCommand(String operateCode, String sql) throws Exception
    {      
        this.params = new Object[] {operateCode, sql};      
        this.paramTypes = new Class[] {String.class, String.class}; 
    }

    public Object executeCommand() throws Exception
    {
        Object result = null;
        Class cls = Class.forName("com.sylarix.undwrt.bl.facade.BLWfLogFacade");
        Object obj = cls.newInstance();
        Method method = cls.getMethod("getWorkFlowCount", this.paramTypes);
        // If getWorkFlowCount returns a primitive such as int, invoke returns it boxed, so callers
        // must cast to the wrapper type.
        result = method.invoke(obj, params);
        return result;
    } 
}
