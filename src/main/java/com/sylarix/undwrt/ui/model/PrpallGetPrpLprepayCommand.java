/*
 * Resolves the facade's getPrpLprepay at run time and invokes it with the prepayNo held by this
 * command.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class PrpallGetPrpLprepayCommand extends BaseCommand {

    
    private Object[] params;
    private Class[] paramTypes;
    
    /**
     * The constructor only stores the argument; no lookup happens until executeCommand, so a
     * missing facade method shows up only then.
     */
    public PrpallGetPrpLprepayCommand(String prepayNo) throws Exception {
    	params = new Object[] {prepayNo};
        paramTypes = new Class[] {String.class};
    }

    public Object executeCommand() throws Exception {
        Object result = null;
        final Class clz = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
        final Object object = clz.newInstance();
        final Method m = clz.getMethod("getPrpLprepay", paramTypes);
        result = m.invoke(object, params);
        return result;
    }
}
