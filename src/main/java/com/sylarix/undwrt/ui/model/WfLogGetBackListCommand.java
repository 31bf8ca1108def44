/*
 * Calls the log facade's getBackList with a flow id and two int numbers through reflection and
 * returns the list object it produces.
 */
package com.sylarix.undwrt.ui.model;

import java.lang.reflect.Method;

public class WfLogGetBackListCommand extends com.sylarix.sysframework.web.model.BaseCommand {

    private Class[] paramTypes;
    private Object[] params;

    public WfLogGetBackListCommand(String FlowId, int LogNo,int nodeno) throws Exception {
        
    	params = new Object[]{FlowId, new Integer(LogNo),new Integer(nodeno)};
        // The two ints are both Integer.TYPE, so swapping LogNo and nodeno still finds getBackList
        // but passes each value to the wrong parameter.
        paramTypes = new Class[]{String.class, Integer.TYPE,Integer.TYPE};
    }

    public Object executeCommand() throws Exception {
        Class cl = Class.forName("com.sylarix.undwrt.bl.facade.BLWfLogFacade");
        Object obj = cl.newInstance();
        Method m = cl.getMethod("getBackList", paramTypes);
        return m.invoke(obj, params);
    }

}
