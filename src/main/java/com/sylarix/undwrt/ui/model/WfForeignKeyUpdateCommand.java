/*
 * Passes one WfForeignKeyDto to the foreign-key facade's update method through reflection and
 * returns its result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.undwrt.dto.domain.WfForeignKeyDto;

import java.lang.reflect.Method;

public class WfForeignKeyUpdateCommand extends
        com.sylarix.sysframework.web.model.BaseCommand {

    private Class[] paramTypes;
    private Object[] params;

    public WfForeignKeyUpdateCommand(WfForeignKeyDto wfForeignKeyDto)
            throws Exception {

        params = new Object[] { wfForeignKeyDto };
        paramTypes = new Class[] { WfForeignKeyDto.class };
    }

    public Object executeCommand() throws Exception {
        Class cl = Class
                .forName("com.sylarix.undwrt.bl.facade.BLWfForeignKeyFacade");
        Object obj = cl.newInstance();
        // Exceptions from update reach the caller wrapped in InvocationTargetException, and a
        // missing update(WfForeignKeyDto) gives NoSuchMethodException.
        Method m = cl.getMethod("update", paramTypes);
        return m.invoke(obj, params);
    }

}
