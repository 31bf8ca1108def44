/*
 * Sends one WfLogDto to BLWfLogFacade.update by reflection; the DTO is kept from construction
 * until executeCommand runs.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.dto.domain.WfLogDto;

import java.lang.reflect.Method;

public class WfLogUpdateCommand extends BaseCommand
{    
    private Object[] params;
    private Class[] paramTypes;

    public WfLogUpdateCommand(WfLogDto wfLogDto) throws Exception
    {      
        this.params = new Object[] {wfLogDto};      
        this.paramTypes = new Class[] {WfLogDto.class}; 
    }

    public Object executeCommand() throws Exception
    {
        Object result = null;
        // The facade is named by a string, so renaming or moving it shows up only at run time, as
        // ClassNotFoundException from this line.
        Class cls = Class.forName("com.sylarix.undwrt.bl.facade.BLWfLogFacade");
        Object obj = cls.newInstance();
        Method method = cls.getMethod("update", this.paramTypes);
        result = method.invoke(obj, params);
        return result;
    } 
}
