/*
 * Passes one WfDataDictDto to the data-dictionary facade's update method through reflection and
 * returns its result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.undwrt.dto.domain.WfDataDictDto;

import java.lang.reflect.Method;

public class WfDataDictUpdateCommand extends com.sylarix.sysframework.web.model.BaseCommand {

    private Class[] paramTypes;
    private Object[] params;

    public WfDataDictUpdateCommand(WfDataDictDto wfDataDictDto) throws Exception {
        
    	params = new Object[]{wfDataDictDto};
        paramTypes = new Class[]{WfDataDictDto.class};
    }

    public Object executeCommand() throws Exception {
        Class cl = Class.forName("com.sylarix.undwrt.bl.facade.BLWfDataDictFacade");
        // newInstance needs an accessible no-argument constructor on the facade; otherwise it
        // throws and update is never reached.
        Object obj = cl.newInstance();
        Method m = cl.getMethod("update", paramTypes);
        return m.invoke(obj, params);
    }

}
