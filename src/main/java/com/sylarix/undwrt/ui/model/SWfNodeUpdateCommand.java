/*
 * Sends a node DTO to the node facade's update method by reflection and returns its result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.dto.domain.SWfNodeDto;

import java.lang.reflect.Method;

public class SWfNodeUpdateCommand extends BaseCommand {
    private Class[] paramTypes;
    private Object[] params;

    public SWfNodeUpdateCommand(SWfNodeDto sWfNodeDto) throws Exception {
        params = new Object[]{sWfNodeDto};
        paramTypes = new Class[]{SWfNodeDto.class};
    }

    public Object executeCommand() throws Exception {
        Class bl = Class.forName("com.sylarix.undwrt.bl.facade.BLSWfNodeFacade");
        // newInstance rethrows an exception from the facade's constructor directly, while invoke
        // wraps exceptions from update in InvocationTargetException.
        Object obj = bl.newInstance();
        Method mtd = bl.getMethod("update", paramTypes);
        return mtd.invoke(obj, params);
        
    }
}
