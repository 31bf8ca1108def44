/*
 * Calls BLWfLogFacade.updateReinsStatusByPrimaryKey by reflection, passing a flow ID, a log number
 * and the reinsStatus string.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class WfLogUpdateReinsStatusCommand extends BaseCommand
{    
    private Object[] params;
    private Class[] paramTypes;

    public WfLogUpdateReinsStatusCommand(String flowID, int logNo, String reinsStatus) throws Exception
    {      
        // The order is String, int, String, so ("F1", 2, "S") calls
        // updateReinsStatusByPrimaryKey("F1", 2, "S"), with the int unboxed by invoke.
        this.params = new Object[] {flowID, new Integer(logNo), reinsStatus};      
        this.paramTypes = new Class[] {String.class, int.class, String.class}; 
    }

    public Object executeCommand() throws Exception
    {
        Object result = null;
        Class cls = Class.forName("com.sylarix.undwrt.bl.facade.BLWfLogFacade");
        Object obj = cls.newInstance();
        Method method = cls.getMethod("updateReinsStatusByPrimaryKey", this.paramTypes);
        result = method.invoke(obj, params);
        return result;
    } 
}
