/*
 * Deletes a node record given its model number and node number by reflectively calling delete(int,
 * int) on the node facade.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class SWfNodeDeleteCommand extends BaseCommand {
    private Class[] paramTypes;
    private Object[] params;

    public SWfNodeDeleteCommand(int modelNo, int nodeNo) throws Exception {
        // Model number comes first and node number second in both arrays; since both are int,
        // swapped constructor arguments would still resolve the method and go unnoticed here.
        params = new Object[]{new Integer(modelNo), new Integer(nodeNo)};
        paramTypes = new Class[]{int.class, int.class};
    }

    public Object executeCommand() throws Exception {
        Class bl = Class.forName("com.sylarix.undwrt.bl.facade.BLSWfNodeFacade");
        Object obj = bl.newInstance();
        Method mtd = bl.getMethod("delete", paramTypes);
        return mtd.invoke(obj, params);
        
    }
}
