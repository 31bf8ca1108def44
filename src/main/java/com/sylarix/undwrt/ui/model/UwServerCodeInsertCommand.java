/*
 * Passes one UwServerCodeDto to the insert method of a business facade that is looked up by class
 * name and called through reflection.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.undwrt.dto.domain.UwServerCodeDto;

import java.lang.reflect.Method;

public class UwServerCodeInsertCommand extends com.sylarix.sysframework.web.model.BaseCommand {

    private Class[] paramTypes;
    private Object[] params;

    public UwServerCodeInsertCommand(UwServerCodeDto uwServerCodeDto) throws Exception {
        
    	params = new Object[]{uwServerCodeDto};
        paramTypes = new Class[]{UwServerCodeDto.class};
    }

    /**
     * A new facade instance is built on each call through its public no-argument constructor, and
     * insert's result is returned unchanged.
     */
    public Object executeCommand() throws Exception {
        Class cl = Class.forName("com.sylarix.undwrt.bl.facade.BLUwServerCodeFacade");
        Object obj = cl.newInstance();
        // getMethod matches parameter types exactly, so the facade must expose a public
        // insert(UwServerCodeDto) or NoSuchMethodException is thrown.
        Method m = cl.getMethod("insert", paramTypes);
        return m.invoke(obj, params);
    }

}
