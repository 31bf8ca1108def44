/*
 * Passes a path DTO to the path facade's insert method by reflection and returns that method's
 * result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.dto.domain.SWfPathDto;

import java.lang.reflect.Method;

public class SWfPathInsertCommand extends BaseCommand {
    private Class[] paramTypes;
    private Object[] params;

    public SWfPathInsertCommand(SWfPathDto sWfPathDto) throws Exception {
        params = new Object[]{sWfPathDto};
        paramTypes = new Class[]{SWfPathDto.class};
    }

    public Object executeCommand() throws Exception {
        Class bl = Class.forName("com.sylarix.undwrt.bl.facade.BLSWfPathFacade");
        Object obj = bl.newInstance();
        // Because the facade class is loaded by name, Class.forName initializes it on first use if
        // it has not been initialized already.
        Method mtd = bl.getMethod("insert", paramTypes);
        return mtd.invoke(obj, params);
        
    }
}
