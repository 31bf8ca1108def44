/*
 * Passes one WfLogHisDto to BLWfLogHisFacade.update by reflection when executeCommand runs.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.dto.domain.WfLogHisDto;

import java.lang.reflect.Method;

public class WfLogHisUpdateCommand extends BaseCommand
{    
    private Object[] params;
    private Class[] paramTypes;

    public WfLogHisUpdateCommand(WfLogHisDto wfLogHisDto) throws Exception
    {      
        this.params = new Object[] {wfLogHisDto};      
        // The lookup type is WfLogHisDto.class itself, so the facade must declare update with
        // exactly that parameter type rather than a supertype.
        this.paramTypes = new Class[] {WfLogHisDto.class}; 
    }

    public Object executeCommand() throws Exception
    {
        Object result = null;
        Class cls = Class.forName("com.sylarix.undwrt.bl.facade.BLWfLogHisFacade");
        Object obj = cls.newInstance();
        Method method = cls.getMethod("update", this.paramTypes);
        // Returns the facade's result unchanged.
        result = method.invoke(obj, params);
        return result;
    } 
}
