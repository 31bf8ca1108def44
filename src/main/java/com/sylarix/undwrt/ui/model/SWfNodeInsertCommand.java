/*
 * Passes a node DTO to the node facade's insert method through reflection and returns that
 * method's result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.dto.domain.SWfNodeDto;

import java.lang.reflect.Method;

public class SWfNodeInsertCommand extends BaseCommand {
    private Class[] paramTypes;
    private Object[] params;

    public SWfNodeInsertCommand(SWfNodeDto sWfNodeDto) throws Exception {
        params = new Object[]{sWfNodeDto};
        paramTypes = new Class[]{SWfNodeDto.class};
    }

    public Object executeCommand() throws Exception {
        Class bl = Class.forName("com.sylarix.undwrt.bl.facade.BLSWfNodeFacade");
        Object obj = bl.newInstance();
        // The parameter type is fixed to SWfNodeDto, so a facade method taking a supertype or
        // subtype of it would not be matched.
        Method mtd = bl.getMethod("insert", paramTypes);
        return mtd.invoke(obj, params);
        
    }
}
