/*
 * Passes one UwServerCodeDto to the facade's update method through reflection and returns what
 * update returns.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.undwrt.dto.domain.UwServerCodeDto;

import java.lang.reflect.Method;

public class UwServerCodeUpdateCommand extends com.sylarix.sysframework.web.model.BaseCommand {

    private Class[] paramTypes;
    private Object[] params;

    public UwServerCodeUpdateCommand(UwServerCodeDto uwServerCodeDto) throws Exception {
        
    	params = new Object[]{uwServerCodeDto};
        paramTypes = new Class[]{UwServerCodeDto.class};
    }

    public Object executeCommand() throws Exception {
        // The facade is named only by this string, so renaming or moving it is not caught when
        // compiling and shows up here as ClassNotFoundException.
        Class cl = Class.forName("com.sylarix.undwrt.bl.facade.BLUwServerCodeFacade");
        Object obj = cl.newInstance();
        Method m = cl.getMethod("update", paramTypes);
        // An exception thrown inside update reaches the caller wrapped in
        // InvocationTargetException, not as itself.
        return m.invoke(obj, params);
    }

}
