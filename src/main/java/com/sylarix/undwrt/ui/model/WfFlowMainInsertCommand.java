/*
 * Passes one WfFlowMainDto to the flow facade's insert method through reflection and returns
 * insert's result unchanged.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.undwrt.dto.domain.WfFlowMainDto;

import java.lang.reflect.Method;

public class WfFlowMainInsertCommand extends com.sylarix.sysframework.web.model.BaseCommand {

    private Class[] paramTypes;
    private Object[] params;

    public WfFlowMainInsertCommand(WfFlowMainDto wfFlowMainDto) throws Exception {
        
    	params = new Object[]{wfFlowMainDto};
        paramTypes = new Class[]{WfFlowMainDto.class};
    }

    public Object executeCommand() throws Exception {
        Class cl = Class.forName("com.sylarix.undwrt.bl.facade.BLWfFlowMainFacade");
        // A fresh facade instance is created on each call, so the command holds no facade between
        // runs.
        Object obj = cl.newInstance();
        Method m = cl.getMethod("insert", paramTypes);
        return m.invoke(obj, params);
    }

}
