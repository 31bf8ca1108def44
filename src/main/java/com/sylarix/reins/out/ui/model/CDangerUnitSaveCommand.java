/*
 * Saves catastrophe policy apportionment data by calling BLDangerFacade through reflection. The
 * constructor fixes the single CDangerDto argument and its declared type. Each execute method
 * loads the facade class by name, creates a fresh instance with its no-argument constructor, and
 * invokes one named public method with that argument.
 */
package com.sylarix.reins.out.ui.model;

import com.sylarix.reins.out.dto.custom.CDangerDto;
import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * 巨灾保单分摊 ： 保存
 *
 */
public class CDangerUnitSaveCommand extends BaseCommand {
    /**
     * getMethod matches public methods by these exact declared types, so they must equal the
     * facade method's parameter list.
     */
    private Class[] paramTypes;
    private Object[] params;

    public CDangerUnitSaveCommand(CDangerDto cDangerDto) throws Exception {
        params = new Object[] { cDangerDto };
        paramTypes = new Class[] { CDangerDto.class };
    }

    /**
     * Calls saveCDangerUnit. An exception thrown inside it arrives wrapped in
     * InvocationTargetException.
     */
    public Object executeCommand() throws Exception {
        Class targetClass = Class.forName("com.sylarix.reins.out.bl.facade.BLDangerFacade");
        Object target = targetClass.newInstance();
        Method method = targetClass.getMethod("saveCDangerUnit", paramTypes);
        return method.invoke(target, params);
    }
    
    //巨灾保单修改
    public Object executeCommand1() throws Exception {
        // Differs only in invoking saveCDangerUnit1 with the same stored argument.
        Class targetClass = Class.forName("com.sylarix.reins.out.bl.facade.BLDangerFacade");
        Object target = targetClass.newInstance();
        Method method = targetClass.getMethod("saveCDangerUnit1", paramTypes);
        return method.invoke(target, params);
    }
}
