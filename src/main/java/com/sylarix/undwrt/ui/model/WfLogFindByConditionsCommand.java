/*
 * Calls one of the log facade's findByConditions overloads through reflection, and the constructor
 * used picks which one by fixing the argument list and its matching types.
 */
package com.sylarix.undwrt.ui.model;

import java.lang.reflect.Method;

public class WfLogFindByConditionsCommand extends com.sylarix.sysframework.web.model.BaseCommand {

    private Class[] paramTypes;
    private Object[] params;

    /**
     * Selects findByConditions(String, int, int, boolean); for example ("x", 2, 20, true) sends
     * those four values in that order.
     */
    public WfLogFindByConditionsCommand(String conditions, int pageNo, int rowsPerPage, boolean blnAll) throws Exception {
        
    	params = new Object[]{conditions, new Integer(pageNo), new Integer(rowsPerPage),new Boolean(blnAll)};
        paramTypes = new Class[]{String.class, Integer.TYPE, Integer.TYPE,Boolean.TYPE};
    }


	/**
	 * Selects findByConditions(String, boolean).
	 */
	public WfLogFindByConditionsCommand(String conditions,boolean blnAll)
	         throws Exception {

	    params = new Object[] { conditions,new Boolean(blnAll) };
	    paramTypes = new Class[] { String.class ,Boolean.TYPE};

	}

    /**
     * Selects findByConditions(String, boolean, String), with sqlType passed last.
     */
    public WfLogFindByConditionsCommand(String conditions,boolean blnAll,String sqlType)
            throws Exception {

        params = new Object[] { conditions,new Boolean(blnAll),sqlType };
        paramTypes = new Class[] { String.class ,Boolean.TYPE,String.class};

    }
 
    /**
     * Selects findByConditions(String, int, int), the same paging values without the boolean flag.
     */
    public WfLogFindByConditionsCommand(String conditions, int pageNo, int rowsPerPage) throws Exception {
       
    	params = new Object[]{conditions, new Integer(pageNo), new Integer(rowsPerPage)};
        paramTypes = new Class[]{String.class, Integer.TYPE, Integer.TYPE};
    }

    /**
     * Selects findByConditions(String) with the conditions alone.
     */
    public WfLogFindByConditionsCommand(String conditions) throws Exception {
        
    	params = new Object[]{conditions};
        paramTypes = new Class[]{String.class};
    }

    public Object executeCommand() throws Exception {
        Class cl = Class.forName("com.sylarix.undwrt.bl.facade.BLWfLogFacade");
        Object obj = cl.newInstance();
        // getMethod matches the exact types set by the constructor, so each constructor needs its
        // own overload on the facade or NoSuchMethodException is thrown.
        Method m = cl.getMethod("findByConditions", paramTypes);
        return m.invoke(obj, params);
    }

}
