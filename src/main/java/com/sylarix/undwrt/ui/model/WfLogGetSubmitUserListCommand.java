/*
 * Calls the log facade's getSubmitUserList with two int numbers followed by three Strings through
 * reflection and returns its result.
 */
package com.sylarix.undwrt.ui.model;

import java.lang.reflect.Method;

public class WfLogGetSubmitUserListCommand extends com.sylarix.sysframework.web.model.BaseCommand {

    private Class[] paramTypes;
    private Object[] params;

    public WfLogGetSubmitUserListCommand(int modelNo,int nodeno,String businessType,String businessNo,String flowType) throws Exception {
        
    	// Order matters: getSubmitUserList(int, int, String, String, String) must take these in
    	// the same sequence, and because the three Strings share a type, mixing them up goes
    	// unnoticed by getMethod.
    	params = new Object[]{new Integer(modelNo),new Integer(nodeno),businessType,businessNo,flowType};
        paramTypes = new Class[]{Integer.TYPE,Integer.TYPE,String.class,String.class,String.class};
    }

    public Object executeCommand() throws Exception {
        Class cl = Class.forName("com.sylarix.undwrt.bl.facade.BLWfLogFacade");
        Object obj = cl.newInstance();
        Method m = cl.getMethod("getSubmitUserList", paramTypes);
        return m.invoke(obj, params);
    }

}
