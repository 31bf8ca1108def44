/*
 * Passes one WfDataDictDto to the data-dictionary facade's insert method through reflection and
 * returns its result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.undwrt.dto.domain.WfDataDictDto;

import java.lang.reflect.Method;

public class WfDataDictInsertCommand extends com.sylarix.sysframework.web.model.BaseCommand {

    private Class[] paramTypes;
    private Object[] params;

    public WfDataDictInsertCommand(WfDataDictDto wfDataDictDto) throws Exception {
        
    	params = new Object[]{wfDataDictDto};
        paramTypes = new Class[]{WfDataDictDto.class};
    }

    public Object executeCommand() throws Exception {
        Class cl = Class.forName("com.sylarix.undwrt.bl.facade.BLWfDataDictFacade");
        Object obj = cl.newInstance();
        // The lookup uses the declared WfDataDictDto type, not the runtime class of the argument,
        // so a subclass instance still matches insert(WfDataDictDto).
        Method m = cl.getMethod("insert", paramTypes);
        return m.invoke(obj, params);
    }

}
