/*
 * Looks up one model-main record by its model number through a reflective call to findByPrimaryKey
 * on the facade, returning the facade's result unchanged as an Object.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class SWfModelMainFindByPrimaryKeyCommand extends BaseCommand {
    private Class[] paramTypes;
    private Object[] params;

    public SWfModelMainFindByPrimaryKeyCommand(int modelNo) throws Exception {
        params = new Object[]{new Integer(modelNo)};
        paramTypes = new Class[]{int.class};
    }

    public Object executeCommand() throws Exception {
        Class bl = Class.forName("com.sylarix.undwrt.bl.facade.BLSWfModelMainFacade");
        // A new facade instance is created on every execution through its public no-argument
        // constructor; nothing is kept between calls.
        Object obj = bl.newInstance();
        Method mtd = bl.getMethod("findByPrimaryKey", paramTypes);
        return mtd.invoke(obj, params);
        
    }
}
