/*
 * Asks BLWfMessageFacade.getMaxSerialNo, through reflection, for a result for one message ID.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class WfMessageGetMaxSerialNoCommand extends BaseCommand
{    
    private Object[] params;
    private Class[] paramTypes;

    public WfMessageGetMaxSerialNoCommand(String messageId) throws Exception
    {      
        this.params = new Object[] {messageId};      
        this.paramTypes = new Class[] {String.class}; 
    }

    public Object executeCommand() throws Exception
    {
        Object result = null;
        Class cls = Class.forName("com.sylarix.undwrt.bl.facade.BLWfMessageFacade");
        Object obj = cls.newInstance();
        // The single String parameter must match exactly; a null messageId still finds the method,
        // because lookup uses the stored types, not the values.
        Method method = cls.getMethod("getMaxSerialNo", this.paramTypes);
        result = method.invoke(obj, params);
        return result;
    } 
}
