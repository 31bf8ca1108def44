/*
 * Passes a model-use DTO to the facade's insert method, which is called reflectively when
 * executeCommand runs, and returns its result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.dto.domain.SWfModelUseDto;

import java.lang.reflect.Method;

public class SWfModelUseInsertCommand extends BaseCommand {
    private Class[] paramTypes;
    private Object[] params;

    public SWfModelUseInsertCommand(SWfModelUseDto sWfModelUseDto) throws Exception {
        params = new Object[]{sWfModelUseDto};
        paramTypes = new Class[]{SWfModelUseDto.class};
    }

    public Object executeCommand() throws Exception {
        // The facade is resolved by its fully qualified name on every run, so renaming or moving
        // that class breaks this command only at run time, not at compile time.
        Class bl = Class.forName("com.sylarix.undwrt.bl.facade.BLSWfModelUseFacade");
        Object obj = bl.newInstance();
        Method mtd = bl.getMethod("insert", paramTypes);
        return mtd.invoke(obj, params);
        
    }
}
