/*
 * Inserts one WfMessageDto through BLWfMessageFacade.insert, found and invoked by reflection in
 * executeCommand.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.dto.domain.WfMessageDto;

import java.lang.reflect.Method;

public class WfMessageInsertCommand extends BaseCommand
{    
    private Object[] params;
    private Class[] paramTypes;

    public WfMessageInsertCommand(WfMessageDto wfMessageDto) throws Exception
    {      
        this.params = new Object[] {wfMessageDto};      
        this.paramTypes = new Class[] {WfMessageDto.class}; 
    }

    public Object executeCommand() throws Exception
    {
        Object result = null;
        Class cls = Class.forName("com.sylarix.undwrt.bl.facade.BLWfMessageFacade");
        // newInstance needs a public no-argument constructor on the facade; if there is none, or
        // the class is abstract, the call fails before insert is looked up.
        Object obj = cls.newInstance();
        Method method = cls.getMethod("insert", this.paramTypes);
        result = method.invoke(obj, params);
        return result;
    } 
}
