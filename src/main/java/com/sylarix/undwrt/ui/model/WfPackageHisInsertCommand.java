/*
 * Inserts one WfPackageHisDto through BLWfPackageHisFacade.insert, found and invoked by reflection
 * in executeCommand.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.dto.domain.WfPackageHisDto;

import java.lang.reflect.Method;

public class WfPackageHisInsertCommand extends BaseCommand
{    
    private Object[] params;
    private Class[] paramTypes;

    public WfPackageHisInsertCommand(WfPackageHisDto wfPackageHisDto) throws Exception
    {      
        this.params = new Object[] {wfPackageHisDto};      
        this.paramTypes = new Class[] {WfPackageHisDto.class}; 
    }

    public Object executeCommand() throws Exception
    {
        Object result = null;
        // The facade class is looked up by name and a new instance is created on each call, so
        // executeCommand can be run more than once with the same DTO.
        Class cls = Class.forName("com.sylarix.undwrt.bl.facade.BLWfPackageHisFacade");
        Object obj = cls.newInstance();
        Method method = cls.getMethod("insert", this.paramTypes);
        result = method.invoke(obj, params);
        return result;
    } 
}
