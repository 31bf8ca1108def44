/*
 * Passes one WfPathLogDto to the insert method of BLWfPathLogFacade by reflection. The DTO and its
 * cached class are captured at construction and used when executeCommand runs.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.dto.domain.WfPathLogDto;

public class WfPathLogInsertCommand extends BaseCommand
{
    private Class[] paramTypes = null;
    private Object[] params = null;
        
    public WfPathLogInsertCommand(WfPathLogDto WfPathLogDto) throws Exception{
        this.params = new Object[] { WfPathLogDto};

        this.paramTypes = new Class[1]; 
        paramTypes[0] = (WfPathLogDtoClass==null?(WfPathLogDtoClass = Class.forName("com.sylarix.undwrt.dto.domain.WfPathLogDto")):WfPathLogDtoClass);
    }

    static Class WfPathLogDtoClass;

    public Object executeCommand() throws Exception{
        
        Class clazz = Class.forName("com.sylarix.undwrt.bl.facade.BLWfPathLogFacade");
        Object obj = clazz.newInstance();
        java.lang.reflect.Method method = clazz.getMethod("insert",paramTypes);
        // The result comes back as a plain Object, so callers must cast it to whatever insert
        // actually returns.
        return method.invoke(obj,this.params);
    }
}
