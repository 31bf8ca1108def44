/*
 * Deletes a path record given its model number and path number by reflectively calling delete(int,
 * int) on the path facade.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class SWfPathDeleteCommand extends BaseCommand {
    private Class[] paramTypes;
    private Object[] params;

    public SWfPathDeleteCommand(int modelNo, int pathNo) throws Exception {
        // Both values are boxed for the Object array and unboxed again by invoke, because
        // paramTypes lists int.class for each.
        params = new Object[]{new Integer(modelNo), new Integer(pathNo)};
        paramTypes = new Class[]{int.class, int.class};
    }

    public Object executeCommand() throws Exception {
        Class bl = Class.forName("com.sylarix.undwrt.bl.facade.BLSWfPathFacade");
        Object obj = bl.newInstance();
        Method mtd = bl.getMethod("delete", paramTypes);
        return mtd.invoke(obj, params);
        
    }
}
