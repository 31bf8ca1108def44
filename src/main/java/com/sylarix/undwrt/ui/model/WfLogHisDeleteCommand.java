/*
 * Deletes through BLWfLogHisFacade.delete by reflection, keyed by a flow ID and a log number that
 * are held from construction until executeCommand runs.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class WfLogHisDeleteCommand extends BaseCommand
{    
    private Object[] params;
    private Class[] paramTypes;

    public WfLogHisDeleteCommand(String flowID, int logNo) throws Exception
    {      
        // The int is boxed so it fits the Object array, and invoke unboxes it again to match
        // int.class, so ("F1", 3) calls delete("F1", 3).
        this.params = new Object[] {flowID, new Integer(logNo)};      
        this.paramTypes = new Class[] {String.class, int.class}; 
    }

    public Object executeCommand() throws Exception
    {
        Object result = null;
        Class cls = Class.forName("com.sylarix.undwrt.bl.facade.BLWfLogHisFacade");
        Object obj = cls.newInstance();
        Method method = cls.getMethod("delete", this.paramTypes);
        result = method.invoke(obj, params);
        return result;
    } 
}
