/*
 * Calls BLWfLogFacade.undo with a flow ID and a log number by reflection when executeCommand runs.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class WfLogUndoCommand extends BaseCommand
{    
    private Object[] params;
    private Class[] paramTypes;

    public WfLogUndoCommand(String iFlowID, int iLogNo) throws Exception
    {      
        this.params = new Object[] {iFlowID, new Integer(iLogNo)};      
        this.paramTypes = new Class[] {String.class, int.class}; 
    }

    public Object executeCommand() throws Exception
    {
        Object result = null;
        Class cls = Class.forName("com.sylarix.undwrt.bl.facade.BLWfLogFacade");
        Object obj = cls.newInstance();
        Method method = cls.getMethod("undo", this.paramTypes);
        // If undo is declared void, invoke returns null and so does this method; otherwise its
        // result is returned as is.
        result = method.invoke(obj, params);
        return result;
    } 
}
