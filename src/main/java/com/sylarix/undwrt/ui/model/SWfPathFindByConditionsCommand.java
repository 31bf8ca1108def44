/*
 * Runs findByConditions on the path facade by reflection, with either a condition string alone or
 * the string plus page number and rows per page, depending on the constructor used.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class SWfPathFindByConditionsCommand extends BaseCommand {
    private Class[] paramTypes;
    private Object[] params;

    public SWfPathFindByConditionsCommand(String conditions) throws Exception {
        params = new Object[]{conditions};
        paramTypes = new Class[]{String.class};
    }

    /**
     * Example: (c, 3, 50) stores three params with types String, int, int, so the three-argument
     * overload is resolved and receives 3 and 50 as ints.
     */
    public SWfPathFindByConditionsCommand(String conditions, int pageNo,int rowsPerPage) throws Exception {
        params = new Object[]{conditions, new Integer(pageNo), new Integer(rowsPerPage)};
        paramTypes = new Class[]{String.class, int.class, int.class};
    }

    public Object executeCommand() throws Exception {
        Class bl = Class.forName("com.sylarix.undwrt.bl.facade.BLSWfPathFacade");
        Object obj = bl.newInstance();
        Method mtd = bl.getMethod("findByConditions", paramTypes);
        return mtd.invoke(obj, params);
        
    }
}
