/*
 * Hands a Collection to BLWfMessageFacade.save in one reflective call, so a batch goes through a
 * single facade method.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;
import java.util.Collection;

public class WfMessageSaveCommand extends BaseCommand
{    
    private Object[] params;
    private Class[] paramTypes;

    public WfMessageSaveCommand(Collection wfMessageDtoList) throws Exception
    {      
        // The collection reference itself is stored, so any changes the caller makes to it before
        // executeCommand runs are seen by save.
        this.params = new Object[] {wfMessageDtoList};      
        this.paramTypes = new Class[] {Collection.class}; 
    }

    public Object executeCommand() throws Exception
    {
        Object result = null;
        Class cls = Class.forName("com.sylarix.undwrt.bl.facade.BLWfMessageFacade");
        Object obj = cls.newInstance();
        Method method = cls.getMethod("save", this.paramTypes);
        result = method.invoke(obj, params);
        return result;
    } 
}
