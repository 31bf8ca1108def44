/*
 * Calls the log facade's getMessageId with one business-number String through reflection and
 * returns its result.
 */
package com.sylarix.undwrt.ui.model;

import java.lang.reflect.Method;

public class WfLogGetMessageIdCommand extends com.sylarix.sysframework.web.model.BaseCommand {

    private Class[] paramTypes;
    private Object[] params;

    public WfLogGetMessageIdCommand(String businessno) throws Exception {
        
    	params = new Object[]{businessno};
        paramTypes = new Class[]{String.class};
    }

    public Object executeCommand() throws Exception {
        Class cl = Class.forName("com.sylarix.undwrt.bl.facade.BLWfLogFacade");
        Object obj = cl.newInstance();
        Method m = cl.getMethod("getMessageId", paramTypes);
        // Exceptions from getMessageId arrive wrapped in InvocationTargetException.
        return m.invoke(obj, params);
    }

}
