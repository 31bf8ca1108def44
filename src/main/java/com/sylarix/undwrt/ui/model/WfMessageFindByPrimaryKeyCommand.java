/*
 * Finds one record through BLWfMessageFacade.findByPrimaryKey by reflection, using the same
 * three-part key as WfMessageDeleteCommand: message ID, serial number and line number.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class WfMessageFindByPrimaryKeyCommand extends BaseCommand
{    
    private Object[] params;
    private Class[] paramTypes;

    public WfMessageFindByPrimaryKeyCommand(String messageID, int serialNo, int lineNo) throws Exception
    {      
        this.params = new Object[] {messageID, new Integer(serialNo), new Integer(lineNo)};      
        this.paramTypes = new Class[] {String.class, int.class, int.class}; 
    }

    public Object executeCommand() throws Exception
    {
        Object result = null;
        Class cls = Class.forName("com.sylarix.undwrt.bl.facade.BLWfMessageFacade");
        Object obj = cls.newInstance();
        // This lookup and the invoke below both use paramTypes and params, which the constructor
        // builds together, so the two arrays stay in step.
        Method method = cls.getMethod("findByPrimaryKey", this.paramTypes);
        result = method.invoke(obj, params);
        return result;
    } 
}
