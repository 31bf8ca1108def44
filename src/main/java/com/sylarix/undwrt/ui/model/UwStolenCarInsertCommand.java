/*
 * Passes one UwStolenCarDto to the stolen-car facade's insert method through reflection and
 * returns its result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.undwrt.dto.domain.UwStolenCarDto;

import java.lang.reflect.Method;

public class UwStolenCarInsertCommand extends com.sylarix.sysframework.web.model.BaseCommand {

    private Class[] paramTypes;
    private Object[] params;

    public UwStolenCarInsertCommand(UwStolenCarDto uwStolenCarDto) throws Exception {
        
    	params = new Object[]{uwStolenCarDto};
        paramTypes = new Class[]{UwStolenCarDto.class};
    }

    /**
     * Each call loads the class by name and creates a fresh facade instance, so no facade state
     * carries over between executions.
     */
    public Object executeCommand() throws Exception {
        Class cl = Class.forName("com.sylarix.undwrt.bl.facade.BLUwStolenCarFacade");
        Object obj = cl.newInstance();
        // Needs a public insert(UwStolenCarDto) on the facade, inherited ones included; otherwise
        // NoSuchMethodException is thrown.
        Method m = cl.getMethod("insert", paramTypes);
        return m.invoke(obj, params);
    }

}
