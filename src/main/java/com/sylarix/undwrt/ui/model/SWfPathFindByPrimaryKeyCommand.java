/*
 * Fetches one path by model number and path number through a reflective findByPrimaryKey(int, int)
 * call on the path facade, returning its result as an Object.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class SWfPathFindByPrimaryKeyCommand extends BaseCommand {
    private Class[] paramTypes;
    private Object[] params;

    public SWfPathFindByPrimaryKeyCommand(int modelNo, int pathNo) throws Exception {
        params = new Object[]{new Integer(modelNo), new Integer(pathNo)};
        paramTypes = new Class[]{int.class, int.class};
    }

    public Object executeCommand() throws Exception {
        Class bl = Class.forName("com.sylarix.undwrt.bl.facade.BLSWfPathFacade");
        Object obj = bl.newInstance();
        // No value is checked here; the two ints go to the facade exactly as they were given to
        // the constructor.
        Method mtd = bl.getMethod("findByPrimaryKey", paramTypes);
        return mtd.invoke(obj, params);
        
    }
}
