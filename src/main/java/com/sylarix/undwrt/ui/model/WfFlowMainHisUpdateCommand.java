/*
 * Passes one WfFlowMainHisDto to the facade's update method through reflection and returns its
 * result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.undwrt.dto.domain.WfFlowMainHisDto;

import java.lang.reflect.Method;

public class WfFlowMainHisUpdateCommand extends com.sylarix.sysframework.web.model.BaseCommand {

    private Class[] paramTypes;
    private Object[] params;

    public WfFlowMainHisUpdateCommand(WfFlowMainHisDto wfFlowMainHisDto) throws Exception {
        
    	params = new Object[]{wfFlowMainHisDto};
        paramTypes = new Class[]{WfFlowMainHisDto.class};
    }

    public Object executeCommand() throws Exception {
        Class cl = Class.forName("com.sylarix.undwrt.bl.facade.BLWfFlowMainHisFacade");
        Object obj = cl.newInstance();
        // Any exception thrown inside update surfaces from invoke wrapped in
        // InvocationTargetException, so callers must unwrap it to see the cause.
        Method m = cl.getMethod("update", paramTypes);
        return m.invoke(obj, params);
    }

}
