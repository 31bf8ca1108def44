/*
 * Looks up a record by flow ID and log number through BLWfLogHisFacade.findByPrimaryKey, invoked
 * by reflection when executeCommand runs.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class WfLogHisFindByPrimaryKeyCommand extends BaseCommand
{    
    private Object[] params;
    private Class[] paramTypes;

    public WfLogHisFindByPrimaryKeyCommand(String flowID, int logNo) throws Exception
    {      
        this.params = new Object[] {flowID, new Integer(logNo)};      
        this.paramTypes = new Class[] {String.class, int.class}; 
    }

    public Object executeCommand() throws Exception
    {
        Object result = null;
        Class cls = Class.forName("com.sylarix.undwrt.bl.facade.BLWfLogHisFacade");
        Object obj = cls.newInstance();
        // getMethod matches the declared types exactly, so the facade method must take a primitive
        // int, not Integer, or NoSuchMethodException is thrown.
        Method method = cls.getMethod("findByPrimaryKey", this.paramTypes);
        result = method.invoke(obj, params);
        return result;
    } 
}
