/*
 * Looks up one node by model number and node number through a reflective call to
 * findByPrimaryKey(int, int) on the node facade, returning its result as an Object.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class SWfNodeFindByPrimaryKeyCommand extends BaseCommand {
    private Class[] paramTypes;
    private Object[] params;

    public SWfNodeFindByPrimaryKeyCommand(int modelNo, int nodeNo) throws Exception {
        params = new Object[]{new Integer(modelNo), new Integer(nodeNo)};
        paramTypes = new Class[]{int.class, int.class};
    }

    public Object executeCommand() throws Exception {
        Class bl = Class.forName("com.sylarix.undwrt.bl.facade.BLSWfNodeFacade");
        // A fresh facade is created per execution through its public no-argument constructor;
        // newInstance fails if that constructor is missing or not accessible.
        Object obj = bl.newInstance();
        Method mtd = bl.getMethod("findByPrimaryKey", paramTypes);
        return mtd.invoke(obj, params);
        
    }
}
