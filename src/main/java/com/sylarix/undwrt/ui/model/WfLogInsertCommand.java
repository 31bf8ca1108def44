/*
 * Inserts one WfLogDto through the insert method of BLWfLogFacade, found and called by reflection
 * in executeCommand.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.dto.domain.WfLogDto;

import java.lang.reflect.Method;

public class WfLogInsertCommand extends BaseCommand
{    
    private Object[] params;
    private Class[] paramTypes;

    public WfLogInsertCommand(WfLogDto wfLogDto) throws Exception
    {      
        // A null DTO is stored as is and reaches insert as a null argument, since invoke accepts
        // null for a reference parameter.
        this.params = new Object[] {wfLogDto};      
        this.paramTypes = new Class[] {WfLogDto.class}; 
    }

    public Object executeCommand() throws Exception
    {
        Object result = null;
        Class cls = Class.forName("com.sylarix.undwrt.bl.facade.BLWfLogFacade");
        Object obj = cls.newInstance();
        Method method = cls.getMethod("insert", this.paramTypes);
        result = method.invoke(obj, params);
        return result;
    } 
}
