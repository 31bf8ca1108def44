/*
 * Saves secondary-target catastrophe apportionment data by calling BLDangerFacade through
 * reflection. The constructor fixes the single TDangerDto argument and its declared type. Each
 * execute method loads the facade by name, creates a fresh instance, and invokes one named public
 * method with that argument.
 */
package com.sylarix.reins.out.ui.model;

import com.sylarix.reins.out.dto.custom.TDangerDto;
import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * 新增  次标巨灾分摊：保存
 *
 */
public class TDangerUnitSaveCommand extends BaseCommand {
    private Class[] paramTypes;
    private Object[] params;

    public TDangerUnitSaveCommand(TDangerDto tDangerDto) throws Exception {
        params = new Object[] { tDangerDto };
        // getMethod matches by this exact type, so the facade method must declare a TDangerDto
        // parameter.
        paramTypes = new Class[] { TDangerDto.class };
    }

    /**
     * Calls saveTDangerUnit. An exception thrown inside it arrives wrapped in
     * InvocationTargetException.
     */
    public Object executeCommand() throws Exception {
        Class targetClass = Class.forName("com.sylarix.reins.out.bl.facade.BLDangerFacade");
        Object target = targetClass.newInstance();
        Method method = targetClass.getMethod("saveTDangerUnit", paramTypes);
        return method.invoke(target, params);
    }
    
    //巨灾保单修改
    public Object executeCommand1() throws Exception {
        // Differs only in invoking saveTDangerUnit1 with the same stored argument.
        Class targetClass = Class.forName("com.sylarix.reins.out.bl.facade.BLDangerFacade");
        Object target = targetClass.newInstance();
        Method method = targetClass.getMethod("saveTDangerUnit1", paramTypes);
        return method.invoke(target, params);
    }
}
