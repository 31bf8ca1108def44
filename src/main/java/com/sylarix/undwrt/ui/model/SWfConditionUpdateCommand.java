/*
 * Packages one condition DTO as the argument for the condition facade's update method; when
 * executeCommand runs, that method is called by reflection and its result is returned.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.dto.domain.SWfConditionDto;

import java.lang.reflect.Method;

public class SWfConditionUpdateCommand extends BaseCommand {
    private Class[] paramTypes;
    private Object[] params;

    public SWfConditionUpdateCommand(SWfConditionDto sWfConditionDto) throws Exception {
        params = new Object[]{sWfConditionDto};
        paramTypes = new Class[]{SWfConditionDto.class};
    }

    public Object executeCommand() throws Exception {
        Class bl = Class.forName("com.sylarix.undwrt.bl.facade.BLSWfConditionFacade");
        Object obj = bl.newInstance();
        // getMethod matches the exact types stored by the constructor, so the facade needs a
        // public update taking SWfConditionDto.
        Method mtd = bl.getMethod("update", paramTypes);
        return mtd.invoke(obj, params);
        
    }
}
