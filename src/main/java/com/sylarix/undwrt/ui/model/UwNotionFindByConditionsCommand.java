/*
 * Looks up notions that match a condition string, with optional paging, by calling
 * findByConditions on the notion facade through reflection. The constructor chosen decides which
 * overload executeCommand invokes.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class UwNotionFindByConditionsCommand extends BaseCommand {
    private Object[] params;

    private Class[] paramTypes;


    public UwNotionFindByConditionsCommand(String conditions, int pageNo, int rowsPerPage) throws
            Exception {
        params = new Object[] {conditions, new Integer(pageNo), new Integer(rowsPerPage)};
        // Each type must pair by position with params. Using int.class here means the lookup does
        // not match an overload that takes Integer.
        paramTypes = new Class[] {
                     Class.forName("java.lang.String"),
                     Integer.TYPE, Integer.TYPE};

    }

    public UwNotionFindByConditionsCommand(String conditions) throws Exception {
        params = new Object[] {conditions};
        paramTypes = new Class[] {
                     Class.forName("java.lang.String")};

    }

    public Object executeCommand() throws Exception {
        Class c = Class.forName("com.sylarix.undwrt.bl.facade.BLUwNotionFacade");
        Object bl = c.newInstance();
        Method m = c.getMethod("findByConditions", paramTypes);
        // Whatever findByConditions returns is passed back as a plain Object, with no conversion.
        Object obj = m.invoke(bl, params);

        return obj;
    }

}
