/*
 * Passes the strSql string from the constructor to the facade's getPrpDrisk by reflection and
 * returns the result unchanged.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpallGetPrpDriskCommand extends BaseCommand {

    
    private Object[] params;
    private Class[] paramTypes;
    
    public PrpallGetPrpDriskCommand(String strSql) throws Exception {
    	params = new Object[] {strSql};
        paramTypes = new Class[] {String.class};
    }

    public Object executeCommand() throws Exception {
        Object result = null;
        final Class clz = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
        final Object object = clz.newInstance();
        // Only a public getPrpDrisk taking one String will match; overloads with other parameter
        // types are ignored.
        final Method m = clz.getMethod("getPrpDrisk", paramTypes);
        result = m.invoke(object, params);
        return result;
    }
}
