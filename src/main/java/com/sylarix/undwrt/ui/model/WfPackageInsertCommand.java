/*
 * Hands one WfPackageDto to the insert method of BLWfPackageFacade through reflection. The
 * constructor stores the DTO and its class as the parameter type, and executeCommand loads the
 * facade, instantiates it and returns whatever insert returns.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.dto.domain.WfPackageDto;

public class WfPackageInsertCommand extends BaseCommand
{
    private Class[] paramTypes = null;
    private Object[] params = null;
        
    public WfPackageInsertCommand(WfPackageDto WfPackageDto) throws Exception{
        this.params = new Object[] { WfPackageDto};

        this.paramTypes = new Class[1]; 
        // The DTO class is loaded once and cached in a static field that all instances share.
        paramTypes[0] = (WfPackageDtoClass==null?(WfPackageDtoClass = Class.forName("com.sylarix.undwrt.dto.domain.WfPackageDto")):WfPackageDtoClass);
    }

    static Class WfPackageDtoClass;

    public Object executeCommand() throws Exception{
        
        Class clazz = Class.forName("com.sylarix.undwrt.bl.facade.BLWfPackageFacade");
        Object obj = clazz.newInstance();
        java.lang.reflect.Method method = clazz.getMethod("insert",paramTypes);
        return method.invoke(obj,this.params);
    }
}
