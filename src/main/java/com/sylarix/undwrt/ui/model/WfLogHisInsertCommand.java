/*
 * Passes one WfLogHisDto to BLWfLogHisFacade.insert by reflection; the DTO is held from
 * construction and handed over when executeCommand runs.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.dto.domain.WfLogHisDto;

import java.lang.reflect.Method;

public class WfLogHisInsertCommand extends BaseCommand
{    
    private Object[] params;
    private Class[] paramTypes;

    public WfLogHisInsertCommand(WfLogHisDto wfLogHisDto) throws Exception
    {      
        this.params = new Object[] {wfLogHisDto};      
        this.paramTypes = new Class[] {WfLogHisDto.class}; 
    }

    public Object executeCommand() throws Exception
    {
        Object result = null;
        Class cls = Class.forName("com.sylarix.undwrt.bl.facade.BLWfLogHisFacade");
        // A fresh facade is built through its public no-argument constructor on every
        // executeCommand call, so no facade state is shared between calls.
        Object obj = cls.newInstance();
        Method method = cls.getMethod("insert", this.paramTypes);
        result = method.invoke(obj, params);
        return result;
    } 
}
