/*
 * Deletes through BLWfMessageFacade.delete by reflection, keyed by a message ID, a serial number
 * and a line number.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class WfMessageDeleteCommand extends BaseCommand
{    
    private Object[] params;
    private Class[] paramTypes;

    public WfMessageDeleteCommand(String messageID, int serialNo, int lineNo) throws Exception
    {      
        // Both ints are boxed for the Object array and unboxed by invoke to match the two
        // int.class entries, so ("M", 1, 4) calls delete("M", 1, 4).
        this.params = new Object[] {messageID, new Integer(serialNo), new Integer(lineNo)};      
        this.paramTypes = new Class[] {String.class, int.class, int.class}; 
    }

    public Object executeCommand() throws Exception
    {
        Object result = null;
        Class cls = Class.forName("com.sylarix.undwrt.bl.facade.BLWfMessageFacade");
        Object obj = cls.newInstance();
        Method method = cls.getMethod("delete", this.paramTypes);
        result = method.invoke(obj, params);
        return result;
    } 
}
