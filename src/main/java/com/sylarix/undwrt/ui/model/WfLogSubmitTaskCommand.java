/*
 * Passes nine arguments to BLWfLogFacade.submitTask by reflection; the constructor fixes their
 * values and types, and executeCommand makes the call.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class WfLogSubmitTaskCommand extends BaseCommand
{    
    private Object[] params;
    private Class[] paramTypes;

    public WfLogSubmitTaskCommand(String iFlowId, int iModelNo, int iNodeNo, String iBusinessType, String iBusinessNo, String iFlowStatus, String iFlag, String iUserCode, String iOpertorCode) throws Exception
    {      
        // Positions must line up with the types below: the second and third values are boxed ints
        // matching int.class, and the other seven are Strings, in the constructor's parameter
        // order.
        this.params = new Object[] {iFlowId, new Integer(iModelNo), new Integer(iNodeNo), iBusinessType, iBusinessNo, iFlowStatus, iFlag, iUserCode, iOpertorCode};      
        this.paramTypes = new Class[] {String.class, int.class, int.class, String.class, String.class, String.class, String.class, String.class, String.class}; 
    }

    public Object executeCommand() throws Exception
    {
        Object result = null;
        Class cls = Class.forName("com.sylarix.undwrt.bl.facade.BLWfLogFacade");
        Object obj = cls.newInstance();
        Method method = cls.getMethod("submitTask", this.paramTypes);
        result = method.invoke(obj, params);
        return result;
    } 
}
