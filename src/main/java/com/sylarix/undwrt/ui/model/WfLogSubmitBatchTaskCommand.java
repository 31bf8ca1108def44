/*
 * Hands one Collection to BLWfLogFacade.submitBatchTask in a single call, invoked by reflection
 * from executeCommand.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;
import java.util.Collection;

public class WfLogSubmitBatchTaskCommand extends BaseCommand
{    
    private Object[] params;
    private Class[] paramTypes;

    public WfLogSubmitBatchTaskCommand(Collection wfLogList) throws Exception
    {      
        this.params = new Object[] {wfLogList};      
        // Typed as Collection.class, so the facade method must declare a Collection parameter; one
        // declared as List would not be found by getMethod.
        this.paramTypes = new Class[] {Collection.class}; 
    }

    public Object executeCommand() throws Exception
    {
        Object result = null;
        Class cls = Class.forName("com.sylarix.undwrt.bl.facade.BLWfLogFacade");
        Object obj = cls.newInstance();
        Method method = cls.getMethod("submitBatchTask", this.paramTypes);
        result = method.invoke(obj, params);
        return result;
    } 
}
