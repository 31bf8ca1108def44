/*
 * Sends a model-use DTO to the model-use facade's update method by reflection and returns its
 * result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.dto.domain.SWfModelUseDto;

import java.lang.reflect.Method;

public class SWfModelUseUpdateCommand extends BaseCommand {
    private Class[] paramTypes;
    private Object[] params;

    public SWfModelUseUpdateCommand(SWfModelUseDto sWfModelUseDto) throws Exception {
        params = new Object[]{sWfModelUseDto};
        paramTypes = new Class[]{SWfModelUseDto.class};
    }

    public Object executeCommand() throws Exception {
        Class bl = Class.forName("com.sylarix.undwrt.bl.facade.BLSWfModelUseFacade");
        Object obj = bl.newInstance();
        Method mtd = bl.getMethod("update", paramTypes);
        // The facade instance exists only for this call: it is created, used once and then
        // dropped, so no facade state carries over between executions.
        return mtd.invoke(obj, params);
        
    }
}
