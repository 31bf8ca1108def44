/*
 * Holds a model number and, when executed, reflectively calls delete on the model-main facade with
 * it, returning whatever that call returns.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class SWfModelMainDeleteCommand extends BaseCommand {
    private Class[] paramTypes;
    private Object[] params;

    public SWfModelMainDeleteCommand(int modelNo) throws Exception {
        // The int is boxed for the Object array, and paramTypes names int.class so getMethod finds
        // delete(int); invoke unboxes the value again.
        params = new Object[]{new Integer(modelNo)};
        paramTypes = new Class[]{int.class};
    }

    public Object executeCommand() throws Exception {
        Class bl = Class.forName("com.sylarix.undwrt.bl.facade.BLSWfModelMainFacade");
        Object obj = bl.newInstance();
        Method mtd = bl.getMethod("delete", paramTypes);
        return mtd.invoke(obj, params);
        
    }
}
