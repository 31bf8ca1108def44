/*
 * Deletes a model-use entry identified by model number, risk code and com code by calling the
 * model-use facade's delete reflectively with those three values in that order.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class SWfModelUseDeleteCommand extends BaseCommand {
    private Class[] paramTypes;
    private Object[] params;

    public SWfModelUseDeleteCommand(int modelNo, String riskCode, String comCode) throws Exception {
        // params must match paramTypes position by position, with the int first and then the two
        // strings; the strings pass through as given, null included.
        params = new Object[]{new Integer(modelNo), riskCode, comCode};
        paramTypes = new Class[]{int.class, String.class, String.class};
    }

    public Object executeCommand() throws Exception {
        Class bl = Class.forName("com.sylarix.undwrt.bl.facade.BLSWfModelUseFacade");
        Object obj = bl.newInstance();
        Method mtd = bl.getMethod("delete", paramTypes);
        return mtd.invoke(obj, params);
        
    }
}
