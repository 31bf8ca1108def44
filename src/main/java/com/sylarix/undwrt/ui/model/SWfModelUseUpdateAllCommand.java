/*
 * Calls updateAll on the model-use facade by reflection with a string and a collection, returning
 * whatever updateAll returns.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;
import java.util.Collection;

public class SWfModelUseUpdateAllCommand extends BaseCommand {
    private Class[] paramTypes;
    private Object[] params;

    public SWfModelUseUpdateAllCommand(String sqlPart, Collection modelUseList) throws Exception {
        params = new Object[]{sqlPart, modelUseList};
        // getMethod matches types exactly, so the facade must declare updateAll(String,
        // Collection); a method declared with List or another subtype of Collection would not be
        // found.
        paramTypes = new Class[]{String.class, Collection.class};
    }

    public Object executeCommand() throws Exception {
        Class bl = Class.forName("com.sylarix.undwrt.bl.facade.BLSWfModelUseFacade");
        Object obj = bl.newInstance();
        Method mtd = bl.getMethod("updateAll", paramTypes);
        return mtd.invoke(obj, params);
        
    }
}
