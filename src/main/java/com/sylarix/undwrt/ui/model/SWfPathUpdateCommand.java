/*
 * Sends a path DTO to the path facade's update method through reflection and returns its result as
 * an Object.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.dto.domain.SWfPathDto;

import java.lang.reflect.Method;

public class SWfPathUpdateCommand extends BaseCommand {
    private Class[] paramTypes;
    private Object[] params;

    public SWfPathUpdateCommand(SWfPathDto sWfPathDto) throws Exception {
        params = new Object[]{sWfPathDto};
        paramTypes = new Class[]{SWfPathDto.class};
    }

    public Object executeCommand() throws Exception {
        Class bl = Class.forName("com.sylarix.undwrt.bl.facade.BLSWfPathFacade");
        Object obj = bl.newInstance();
        // executeCommand only reads the fields set in the constructor, so the same command can run
        // more than once, each run using a new facade instance.
        Method mtd = bl.getMethod("update", paramTypes);
        return mtd.invoke(obj, params);
        
    }
}
