/*
 * Sends one WfPackageHisDto to BLWfPackageHisFacade.update by reflection when executeCommand runs.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.dto.domain.WfPackageHisDto;

import java.lang.reflect.Method;

public class WfPackageHisUpdateCommand extends BaseCommand
{    
    private Object[] params;
    private Class[] paramTypes;

    public WfPackageHisUpdateCommand(WfPackageHisDto wfPackageHisDto) throws Exception
    {      
        this.params = new Object[] {wfPackageHisDto};      
        // The type array must list WfPackageHisDto.class itself, because getMethod does not match
        // a method whose parameter is a supertype or a subtype.
        this.paramTypes = new Class[] {WfPackageHisDto.class}; 
    }

    public Object executeCommand() throws Exception
    {
        Object result = null;
        Class cls = Class.forName("com.sylarix.undwrt.bl.facade.BLWfPackageHisFacade");
        Object obj = cls.newInstance();
        Method method = cls.getMethod("update", this.paramTypes);
        result = method.invoke(obj, params);
        // Returns the facade's result unchanged, or null if update is void.
        return result;
    } 
}
