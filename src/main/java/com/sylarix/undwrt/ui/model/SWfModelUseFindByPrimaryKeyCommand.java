/*
 * Fetches one model-use entry by its three-part key of model number, risk code and com code,
 * through a reflective findByPrimaryKey call on the model-use facade, returning the result as an
 * Object.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class SWfModelUseFindByPrimaryKeyCommand extends BaseCommand {
    private Class[] paramTypes;
    private Object[] params;

    public SWfModelUseFindByPrimaryKeyCommand(int modelNo, String riskCode, String comCode) throws Exception {
        params = new Object[]{new Integer(modelNo), riskCode, comCode};
        paramTypes = new Class[]{int.class, String.class, String.class};
    }

    public Object executeCommand() throws Exception {
        Class bl = Class.forName("com.sylarix.undwrt.bl.facade.BLSWfModelUseFacade");
        Object obj = bl.newInstance();
        // The lookup needs findByPrimaryKey(int, String, String) to be public on the facade,
        // because getMethod sees only public methods.
        Method mtd = bl.getMethod("findByPrimaryKey", paramTypes);
        return mtd.invoke(obj, params);
        
    }
}
