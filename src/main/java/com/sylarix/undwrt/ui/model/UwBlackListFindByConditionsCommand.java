/*
 * Defers one call to findByConditions on a facade class that is loaded by name. A constructor
 * stores the arguments and their parameter types; executeCommand creates a new facade instance,
 * finds the overload matching those types and returns its result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

/**
 * <p>Title:com.sylarix.undwrt.bl.facade.BLUwBlackListFacade-Method:findByConditions() </p>
 * <p>Description:com.sylarix.undwrt.bl.facade.BLUwBlackListFacade-Method:findByConditions() </p>
 */

public class UwBlackListFindByConditionsCommand extends BaseCommand {

    private Class[] paramTypes;
    private Object[] params;

    public UwBlackListFindByConditionsCommand(String conditions, int pageNo,
                                              int rowsPerPage) throws Exception{
        // The ints are boxed here but declared as int.class below, so getMethod selects the
        // (String, int, int) overload and invoke unboxes them back.
        this.params = new Object[]{conditions, new Integer(pageNo), new Integer(rowsPerPage)};
        this.paramTypes = new Class[]{java.lang.String.class,
          int.class,
          int.class
                        };
    }

    public UwBlackListFindByConditionsCommand(String conditions) throws Exception{
        this.params = new Object[]{conditions};
        this.paramTypes = new Class[]{java.lang.String.class
                        };
    }

    public Object executeCommand() throws Exception{
        java.lang.Class cls = java.lang.Class.forName("com.sylarix.undwrt.bl.facade.BLUwBlackListFacade");
        Object obj = cls.newInstance();
        // Lookup is by exact parameter types, so params and paramTypes must stay the same length
        // and order.
        java.lang.reflect.Method method = cls.getMethod("findByConditions", this.paramTypes);
        return method.invoke(obj, this.params);
    }
}
