/*
 * Passes one UwStolenCarDto to the stolen-car facade's update method through reflection and
 * returns its result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.undwrt.dto.domain.UwStolenCarDto;

import java.lang.reflect.Method;

public class UwStolenCarUpdateCommand extends com.sylarix.sysframework.web.model.BaseCommand {

    private Class[] paramTypes;
    private Object[] params;

    public UwStolenCarUpdateCommand(UwStolenCarDto uwStolenCarDto) throws Exception {
        
    	params = new Object[]{uwStolenCarDto};
        paramTypes = new Class[]{UwStolenCarDto.class};
    }

    public Object executeCommand() throws Exception {
        // The facade class is known only by this string; a wrong name fails at run time with
        // ClassNotFoundException.
        Class cl = Class.forName("com.sylarix.undwrt.bl.facade.BLUwStolenCarFacade");
        Object obj = cl.newInstance();
        Method m = cl.getMethod("update", paramTypes);
        // Exceptions thrown by update come back wrapped in InvocationTargetException.
        return m.invoke(obj, params);
    }

}
