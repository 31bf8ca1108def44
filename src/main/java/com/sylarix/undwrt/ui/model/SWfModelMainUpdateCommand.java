/*
 * Sends a model-main DTO to the facade's update method through reflection and hands back its
 * return value.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.dto.domain.SWfModelMainDto;

import java.lang.reflect.Method;

public class SWfModelMainUpdateCommand extends BaseCommand {
    private Class[] paramTypes;
    private Object[] params;

    public SWfModelMainUpdateCommand(SWfModelMainDto sWfModelMainDto) throws Exception {
        params = new Object[]{sWfModelMainDto};
        paramTypes = new Class[]{SWfModelMainDto.class};
    }

    public Object executeCommand() throws Exception {
        // Class.forName throws ClassNotFoundException if the facade cannot be loaded, and
        // getMethod throws NoSuchMethodException without a public update(SWfModelMainDto); both
        // leave through the declared throws Exception.
        Class bl = Class.forName("com.sylarix.undwrt.bl.facade.BLSWfModelMainFacade");
        Object obj = bl.newInstance();
        Method mtd = bl.getMethod("update", paramTypes);
        return mtd.invoke(obj, params);
        
    }
}
