/*
 * Calls the log facade's getPackageId with one business-number String through reflection and
 * returns its result.
 */
package com.sylarix.undwrt.ui.model;

import java.lang.reflect.Method;

public class WfLogGetPackageIdCommand extends com.sylarix.sysframework.web.model.BaseCommand {

    private Class[] paramTypes;
    private Object[] params;

    public WfLogGetPackageIdCommand(String businessno) throws Exception {
        
    	params = new Object[]{businessno};
        paramTypes = new Class[]{String.class};
    }

    public Object executeCommand() throws Exception {
        // A fresh facade instance is made for every call through its no-argument constructor.
        Class cl = Class.forName("com.sylarix.undwrt.bl.facade.BLWfLogFacade");
        Object obj = cl.newInstance();
        Method m = cl.getMethod("getPackageId", paramTypes);
        return m.invoke(obj, params);
    }

}
