/*
 * Saves agricultural policy apportionment data by calling BLDangerFacade through reflection. The
 * constructor fixes the single PDangerDto argument and its declared type. Each execute method
 * loads the facade by name, creates a fresh instance, and invokes one named public method with
 * that argument.
 */
package com.sylarix.reins.out.ui.model;

import com.sylarix.reins.out.dto.custom.PDangerDto;
import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * 农险保单分摊 ： 保存
 *
 */
public class PDangerUnitSaveCommand extends BaseCommand {
    private Class[] paramTypes;
    private Object[] params;

    public PDangerUnitSaveCommand(PDangerDto pDangerDto) throws Exception {
        params = new Object[] { pDangerDto };
        // The declared type is PDangerDto itself, so the facade method must take exactly that
        // type, not a supertype.
        paramTypes = new Class[] { PDangerDto.class };
    }

    /**
     * Calls savePDangerUnit. An exception thrown inside it arrives wrapped in
     * InvocationTargetException.
     */
    public Object executeCommand() throws Exception {
        Class targetClass = Class.forName("com.sylarix.reins.out.bl.facade.BLDangerFacade");
        Object target = targetClass.newInstance();
        Method method = targetClass.getMethod("savePDangerUnit", paramTypes);
        return method.invoke(target, params);
    }
    
    //农险1903  修改
    public Object executeCommand1() throws Exception {
        // Differs only in invoking savePDangerUnit1 with the same stored argument.
        Class targetClass = Class.forName("com.sylarix.reins.out.bl.facade.BLDangerFacade");
        Object target = targetClass.newInstance();
        Method method = targetClass.getMethod("savePDangerUnit1", paramTypes);
        return method.invoke(target, params);
    }
}
