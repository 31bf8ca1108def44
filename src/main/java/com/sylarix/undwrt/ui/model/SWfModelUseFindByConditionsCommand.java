/*
 * Runs findByConditions on the model-use facade by reflection, with either the condition string
 * only or the string plus page number and rows per page, whichever constructor built the command.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class SWfModelUseFindByConditionsCommand extends BaseCommand{
    private Class[] paramTypes;
    private Object[] params;

    public SWfModelUseFindByConditionsCommand(String conditions) throws Exception {
        params = new Object[]{conditions};
        paramTypes = new Class[]{String.class};
    }

    /**
     * Page number and row count are boxed here and unboxed by Method.invoke, because paramTypes
     * declares them as int; a command built as (c, 1, 10) resolves findByConditions(String, int,
     * int).
     */
    public SWfModelUseFindByConditionsCommand(String conditions, int pageNo,int rowsPerPage) throws Exception {
        params = new Object[] { conditions,new Integer(pageNo),new Integer(rowsPerPage)};
        paramTypes = new Class[] {String.class,int.class,int.class};
    }

    public Object executeCommand() throws Exception {
        Class bl = Class.forName("com.sylarix.undwrt.bl.facade.BLSWfModelUseFacade");
        Object obj = bl.newInstance();
        Method mtd = bl.getMethod("findByConditions", paramTypes);
        return mtd.invoke(obj, params);
        
    }
}
