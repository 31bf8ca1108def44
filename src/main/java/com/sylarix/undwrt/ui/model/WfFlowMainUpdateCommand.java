/*
 * Passes one WfFlowMainDto to the flow facade's update method through reflection and returns its
 * result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.undwrt.dto.domain.WfFlowMainDto;

import java.lang.reflect.Method;

public class WfFlowMainUpdateCommand extends com.sylarix.sysframework.web.model.BaseCommand {

    private Class[] paramTypes;
    private Object[] params;

    public WfFlowMainUpdateCommand(WfFlowMainDto wfFlowMainDto) throws Exception {
        
    	params = new Object[]{wfFlowMainDto};
        paramTypes = new Class[]{WfFlowMainDto.class};
    }

    public Object executeCommand() throws Exception {
        // Loaded by string name, so renaming the facade breaks this only at run time, with
        // ClassNotFoundException.
        Class cl = Class.forName("com.sylarix.undwrt.bl.facade.BLWfFlowMainFacade");
        Object obj = cl.newInstance();
        Method m = cl.getMethod("update", paramTypes);
        return m.invoke(obj, params);
    }

}
