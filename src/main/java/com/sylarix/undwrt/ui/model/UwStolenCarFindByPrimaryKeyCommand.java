/*
 * Calls the stolen-car facade's findByPrimaryKey with one int number through reflection and hands
 * back whatever object it returns.
 */
package com.sylarix.undwrt.ui.model;

import java.lang.reflect.Method;

public class UwStolenCarFindByPrimaryKeyCommand extends com.sylarix.sysframework.web.model.BaseCommand {

    private Class[] paramTypes;
    private Object[] params;

    public UwStolenCarFindByPrimaryKeyCommand(int stolenCarNo) throws Exception {
        
    	// The int is boxed because params is an Object array; paired with Integer.TYPE below,
    	// invoke passes it on as a plain int.
    	params = new Object[]{new Integer(stolenCarNo)};
        paramTypes = new Class[]{Integer.TYPE};
    }

    public Object executeCommand() throws Exception {
        Class cl = Class.forName("com.sylarix.undwrt.bl.facade.BLUwStolenCarFacade");
        Object obj = cl.newInstance();
        Method m = cl.getMethod("findByPrimaryKey", paramTypes);
        return m.invoke(obj, params);
    }

}
