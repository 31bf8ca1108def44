/*
 * Calls the foreign-key facade's delete with a table name and a foreign-key name through
 * reflection, returning its result.
 */
package com.sylarix.undwrt.ui.model;

import java.lang.reflect.Method;

public class WfForeignKeyDeleteCommand extends com.sylarix.sysframework.web.model.BaseCommand {

    private Class[] paramTypes;
    private Object[] params;

    public WfForeignKeyDeleteCommand(String tableName, String foreignKeyName)
            throws Exception {
        // The order here must match delete(String, String) on the facade; since both are Strings,
        // swapping them still finds the method but sends the values the wrong way round.
        params = new Object[] { tableName, foreignKeyName };
        paramTypes = new Class[] { String.class, String.class };
    }

    public Object executeCommand() throws Exception {
        Class cl = Class
                .forName("com.sylarix.undwrt.bl.facade.BLWfForeignKeyFacade");
        Object obj = cl.newInstance();
        Method m = cl.getMethod("delete", paramTypes);
        return m.invoke(obj, params);
    }

}
