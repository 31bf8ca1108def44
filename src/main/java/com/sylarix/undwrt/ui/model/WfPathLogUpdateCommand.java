/*
 * Passes one WfPathLogDto to the update method of BLWfPathLogFacade by reflection. The facade is
 * instantiated fresh each time executeCommand runs.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.dto.domain.WfPathLogDto;

public class WfPathLogUpdateCommand extends BaseCommand
{
    private Class[] paramTypes = null;
    private Object[] params = null;
        
    public WfPathLogUpdateCommand(WfPathLogDto WfPathLogDto) throws Exception{
        this.params = new Object[] { WfPathLogDto};

        this.paramTypes = new Class[1]; 
        paramTypes[0] = (WfPathLogDtoClass==null?(WfPathLogDtoClass = Class.forName("com.sylarix.undwrt.dto.domain.WfPathLogDto")):WfPathLogDtoClass);
    }

    static Class WfPathLogDtoClass;

    public Object executeCommand() throws Exception{
        
        Class clazz = Class.forName("com.sylarix.undwrt.bl.facade.BLWfPathLogFacade");
        Object obj = clazz.newInstance();
        java.lang.reflect.Method method = clazz.getMethod("update",paramTypes);
        // A null DTO is still passed through. The parameter type comes from the cached class, not
        // from the argument, so the lookup succeeds and the facade receives null.
        return method.invoke(obj,this.params);
    }
}
