/*
 * Hands one WfPackageDto to the update method of BLWfPackageFacade by reflection. The DTO and its
 * class are stored at construction, and the method runs only when executeCommand is called.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.dto.domain.WfPackageDto;

public class WfPackageUpdateCommand extends BaseCommand
{
    private Class[] paramTypes = null;
    private Object[] params = null;
        
    public WfPackageUpdateCommand(WfPackageDto WfPackageDto) throws Exception{
        this.params = new Object[] { WfPackageDto};

        this.paramTypes = new Class[1]; 
        paramTypes[0] = (WfPackageDtoClass==null?(WfPackageDtoClass = Class.forName("com.sylarix.undwrt.dto.domain.WfPackageDto")):WfPackageDtoClass);
    }

    static Class WfPackageDtoClass;

    public Object executeCommand() throws Exception{
        
        Class clazz = Class.forName("com.sylarix.undwrt.bl.facade.BLWfPackageFacade");
        Object obj = clazz.newInstance();
        // getMethod needs a public method whose parameter is declared exactly as WfPackageDto. If
        // the facade's signature changes, the failure appears here as NoSuchMethodException, not
        // at compile time.
        java.lang.reflect.Method method = clazz.getMethod("update",paramTypes);
        return method.invoke(obj,this.params);
    }
}
