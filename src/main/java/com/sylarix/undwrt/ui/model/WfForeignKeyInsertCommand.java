/*
 * Passes one WfForeignKeyDto to the foreign-key facade's insert method through reflection and
 * returns its result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.undwrt.dto.domain.WfForeignKeyDto;

import java.lang.reflect.Method;

public class WfForeignKeyInsertCommand extends
        com.sylarix.sysframework.web.model.BaseCommand {

    private Class[] paramTypes;
    private Object[] params;

    public WfForeignKeyInsertCommand(WfForeignKeyDto wfForeignKeyDto)
            throws Exception {

        params = new Object[] { wfForeignKeyDto };
        paramTypes = new Class[] { WfForeignKeyDto.class };
    }

    public Object executeCommand() throws Exception {
        Class cl = Class
                .forName("com.sylarix.undwrt.bl.facade.BLWfForeignKeyFacade");
        Object obj = cl.newInstance();
        // Requires a public insert(WfForeignKeyDto) on the facade, found by exact parameter type;
        // otherwise NoSuchMethodException is thrown.
        Method m = cl.getMethod("insert", paramTypes);
        return m.invoke(obj, params);
    }

}
