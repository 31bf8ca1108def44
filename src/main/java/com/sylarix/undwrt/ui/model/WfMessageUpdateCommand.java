/*
 * Sends one WfMessageDto to BLWfMessageFacade.update by reflection when executeCommand runs.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.dto.domain.WfMessageDto;

import java.lang.reflect.Method;

public class WfMessageUpdateCommand extends BaseCommand
{    
    private Object[] params;
    private Class[] paramTypes;

    public WfMessageUpdateCommand(WfMessageDto wfMessageDto) throws Exception
    {      
        this.params = new Object[] {wfMessageDto};      
        this.paramTypes = new Class[] {WfMessageDto.class}; 
    }

    public Object executeCommand() throws Exception
    {
        Object result = null;
        Class cls = Class.forName("com.sylarix.undwrt.bl.facade.BLWfMessageFacade");
        Object obj = cls.newInstance();
        // Lookup is by name and exact types, so update must be public and declared as
        // update(WfMessageDto); a non-public method would not be found.
        Method method = cls.getMethod("update", this.paramTypes);
        result = method.invoke(obj, params);
        // Returns whatever update yields, or null if it is void.
        return result;
    } 
}
