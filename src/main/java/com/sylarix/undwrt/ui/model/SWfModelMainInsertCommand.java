/*
 * Carries a model-main DTO to the facade's insert method, which is invoked by reflection inside
 * executeCommand; the result of insert is returned as is.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.dto.domain.SWfModelMainDto;

import java.lang.reflect.Method;

public class SWfModelMainInsertCommand extends BaseCommand {
    private Class[] paramTypes;
    private Object[] params;

    public SWfModelMainInsertCommand(SWfModelMainDto sWfModelMainDto) throws Exception {
        params = new Object[]{sWfModelMainDto};
        paramTypes = new Class[]{SWfModelMainDto.class};
    }

    public Object executeCommand() throws Exception {
        Class bl = Class.forName("com.sylarix.undwrt.bl.facade.BLSWfModelMainFacade");
        Object obj = bl.newInstance();
        Method mtd = bl.getMethod("insert", paramTypes);
        // An exception thrown inside insert reaches the caller wrapped in an
        // InvocationTargetException, as Method.invoke does, not as its own type.
        return mtd.invoke(obj, params);
        
    }
}
