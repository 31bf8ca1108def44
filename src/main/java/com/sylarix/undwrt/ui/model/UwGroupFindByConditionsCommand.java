/*
 * Queries groups through the group facade, either paged by page number and rows per page or by
 * conditions alone. Which constructor built the command decides this. On every call,
 * executeCommand creates a new facade instance and dispatches to findByConditions by reflection.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class UwGroupFindByConditionsCommand extends BaseCommand {
    private Object[] params;

    private Class[] paramTypes;

    public UwGroupFindByConditionsCommand(String conditions, int pageNo, int rowsPerPage) throws
            Exception {
        params = new Object[] {conditions, new Integer(pageNo), new Integer(rowsPerPage)};
        paramTypes = new Class[] {Class.forName("java.lang.String"), Integer.TYPE,
                                  Integer.TYPE};

    }

    public UwGroupFindByConditionsCommand(String conditions) throws Exception {
        params = new Object[] {conditions};
        paramTypes = new Class[] {Class.forName("java.lang.String")};

    }

    public Object executeCommand() throws Exception {
        Class c = Class.forName(
                "com.sylarix.undwrt.bl.facade.BLUwGroupFacade");
        // The facade needs an accessible no-argument constructor, or this line throws a reflection
        // exception.
        Object bl = c.newInstance();
        Method m = c.getMethod("findByConditions", paramTypes);
        Object obj = m.invoke(bl, params);

        return obj;
    }

}
