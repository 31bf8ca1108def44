/*
 * Runs findByConditions on the node facade by reflection and picks the overload by which
 * constructor built the command: conditions alone, conditions with page number and rows per page,
 * or conditions with a second string option.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class SWfNodeFindByConditionsCommand extends BaseCommand {
    private Class[] paramTypes;
    private Object[] params;

    public SWfNodeFindByConditionsCommand(String conditions) throws Exception {
        params = new Object[]{conditions};
        paramTypes = new Class[]{String.class};
    }

    public SWfNodeFindByConditionsCommand(String conditions, int pageNo,int rowsPerPage) throws Exception {
        params = new Object[]{conditions, new Integer(pageNo), new Integer(rowsPerPage)};
        paramTypes = new Class[]{String.class, int.class, int.class};
    }

    /**
     * Example: (c, o) stores types String, String, so executeCommand looks up
     * findByConditions(String, String); this overload differs from the paged one only in its
     * parameter types.
     */
    public SWfNodeFindByConditionsCommand(String conditions, String option) throws Exception {
        params = new Object[]{conditions, option};
        paramTypes = new Class[]{String.class, String.class};
    }    

    public Object executeCommand() throws Exception {
        Class bl = Class.forName("com.sylarix.undwrt.bl.facade.BLSWfNodeFacade");
        Object obj = bl.newInstance();
        Method mtd = bl.getMethod("findByConditions", paramTypes);
        return mtd.invoke(obj, params);
        
    }
}
