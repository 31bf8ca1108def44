/*
 * Calls the log facade's checkHistoryInfo with one business-number String through reflection and
 * returns its result.
 */
package com.sylarix.undwrt.ui.model;

import java.lang.reflect.Method;

public class WfLogCheckHistoryInfoCommand extends com.sylarix.sysframework.web.model.BaseCommand {

    private Class[] paramTypes;
    private Object[] params;

    public WfLogCheckHistoryInfoCommand(String businessno) throws Exception {
        
    	params = new Object[]{businessno};
        paramTypes = new Class[]{String.class};
    }

    public Object executeCommand() throws Exception {
        Class cl = Class.forName("com.sylarix.undwrt.bl.facade.BLWfLogFacade");
        Object obj = cl.newInstance();
        // The String passes through as given, null included; how an empty or null number is
        // handled is left to the facade method.
        Method m = cl.getMethod("checkHistoryInfo", paramTypes);
        return m.invoke(obj, params);
    }

}
