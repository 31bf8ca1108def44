/*
 * Calls the log facade's findByPrimaryKey with a flow id and an int log number through reflection
 * and returns the found object.
 */
package com.sylarix.undwrt.ui.model;

import java.lang.reflect.Method;

public class WfLogFindByPrimaryKeyCommand extends com.sylarix.sysframework.web.model.BaseCommand {

    private Class[] paramTypes;
    private Object[] params;

    public WfLogFindByPrimaryKeyCommand(String flowID, int logNo) throws Exception {
        
    	params = new Object[]{flowID, new Integer(logNo)};
        // The String comes before the int here, matching findByPrimaryKey(String, int); a facade
        // method taking them in the other order would not be found.
        paramTypes = new Class[]{String.class,Integer.TYPE};
    }

    public Object executeCommand() throws Exception {
        Class cl = Class.forName("com.sylarix.undwrt.bl.facade.BLWfLogFacade");
        Object obj = cl.newInstance();
        Method m = cl.getMethod("findByPrimaryKey", paramTypes);
        return m.invoke(obj, params);
    }

}
