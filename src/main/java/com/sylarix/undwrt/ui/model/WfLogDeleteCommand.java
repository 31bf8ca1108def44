/*
 * Calls the log facade's delete with a flow id and an int log number through reflection and
 * returns its result.
 */
package com.sylarix.undwrt.ui.model;

import java.lang.reflect.Method;

public class WfLogDeleteCommand extends com.sylarix.sysframework.web.model.BaseCommand {

    private Class[] paramTypes;
    private Object[] params;

    public WfLogDeleteCommand(String flowID, int logNo) throws Exception {
        
    	params = new Object[]{flowID,new Integer(logNo)};
        // Types match delete(String, int) in that order; Integer.TYPE stands for the primitive int
        // parameter.
        paramTypes = new Class[]{String.class, Integer.TYPE};
    }

    public Object executeCommand() throws Exception {
        Class cl = Class.forName("com.sylarix.undwrt.bl.facade.BLWfLogFacade");
        Object obj = cl.newInstance();
        Method m = cl.getMethod("delete", paramTypes);
        return m.invoke(obj, params);
    }

}
