/*
 * Hands a model-use DTO to the facade's saveModelUse method through reflection and returns that
 * method's result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.dto.domain.SWfModelUseDto;

import java.lang.reflect.Method;

public class SWfModelUseSaveModelUseCommand extends BaseCommand {
    private Class[] paramTypes;
    private Object[] params;

    public SWfModelUseSaveModelUseCommand(SWfModelUseDto wfModelUseDto) throws Exception {
        params = new Object[]{wfModelUseDto};
        paramTypes = new Class[]{SWfModelUseDto.class};
    }

    public Object executeCommand() throws Exception {
        Class bl = Class.forName("com.sylarix.undwrt.bl.facade.BLSWfModelUseFacade");
        Object obj = bl.newInstance();
        // The method name string and the DTO type in paramTypes must both match the facade's
        // public signature exactly, or getMethod throws NoSuchMethodException.
        Method mtd = bl.getMethod("saveModelUse", paramTypes);
        return mtd.invoke(obj, params);
        
    }
}
