/*
 * Reflectively runs findByConditions on the model-main facade, either with a condition string
 * alone or with that string plus page number and rows per page. The constructor that built the
 * command decides which overload is looked up.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class SWfModelMainFindByConditionsCommand extends BaseCommand {
    private Class[] paramTypes;
    private Object[] params;

    public SWfModelMainFindByConditionsCommand(String conditions) throws Exception {
        params = new Object[]{conditions};
        paramTypes = new Class[]{String.class};
    }

    /**
     * Example: (conditions, 2, 20) stores three params with types String, int, int, so
     * executeCommand resolves the three-argument overload and passes it 2 and 20 as ints.
     */
    public SWfModelMainFindByConditionsCommand(String conditions, int pageNo, int rowsPerPage) throws Exception {
        params = new Object[]{conditions, new Integer(pageNo), new Integer(rowsPerPage)};
        paramTypes = new Class[]{String.class, int.class, int.class};
    }

    public Object executeCommand() throws Exception {
        Class bl = Class.forName("com.sylarix.undwrt.bl.facade.BLSWfModelMainFacade");
        Object obj = bl.newInstance();
        Method mtd = bl.getMethod("findByConditions", paramTypes);
        return mtd.invoke(obj, params);
        
    }
}
