/*
 * Calls the stolen-car facade's delete method with one int number through reflection and returns
 * its result.
 */
package com.sylarix.undwrt.ui.model;

import java.lang.reflect.Method;

public class UwStolenCarDeleteCommand extends com.sylarix.sysframework.web.model.BaseCommand {

    private Class[] paramTypes;
    private Object[] params;

    public UwStolenCarDeleteCommand(int stolenCarNo) throws Exception {
        
    	params = new Object[]{new Integer(stolenCarNo)};
        // Integer.TYPE is the class of primitive int, so getMethod finds delete(int);
        // Integer.class would only match delete(Integer). invoke then unboxes the Integer in
        // params.
        paramTypes = new Class[]{Integer.TYPE};
    }

    public Object executeCommand() throws Exception {
        Class cl = Class.forName("com.sylarix.undwrt.bl.facade.BLUwStolenCarFacade");
        Object obj = cl.newInstance();
        Method m = cl.getMethod("delete", paramTypes);
        return m.invoke(obj, params);
    }

}
