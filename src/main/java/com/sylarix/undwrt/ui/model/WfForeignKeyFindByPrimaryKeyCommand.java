/*
 * Calls the foreign-key facade's findByPrimaryKey with a table name and a foreign-key name through
 * reflection and returns the found object.
 */
package com.sylarix.undwrt.ui.model;

import java.lang.reflect.Method;

public class WfForeignKeyFindByPrimaryKeyCommand extends
        com.sylarix.sysframework.web.model.BaseCommand {

    private Class[] paramTypes;
    private Object[] params;

    public WfForeignKeyFindByPrimaryKeyCommand(String tableName,
            String foreignKeyName) throws Exception {
        // Both keys are Strings, so the order here decides which value the facade receives in each
        // position; getMethod cannot catch a swap.
        params = new Object[] { tableName, foreignKeyName };
        paramTypes = new Class[] { String.class, String.class };
    }

    public Object executeCommand() throws Exception {
        Class cl = Class
                .forName("com.sylarix.undwrt.bl.facade.BLWfForeignKeyFacade");
        Object obj = cl.newInstance();
        Method m = cl.getMethod("findByPrimaryKey", paramTypes);
        return m.invoke(obj, params);
    }

}
