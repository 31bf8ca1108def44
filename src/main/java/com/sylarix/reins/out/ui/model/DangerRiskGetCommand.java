/*
 * Fetches the relation between a catastrophe policy and ceded business numbers by reflectively
 * calling getDangerRiskList on a new BLDangerFacade instance. The three string arguments are
 * captured at construction.
 */
package com.sylarix.reins.out.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * 获取 巨灾保单 与 分出业务号的 关系
 *
 */
public class DangerRiskGetCommand extends BaseCommand {
    private Class[] paramTypes;
    private Object[] params;

    public DangerRiskGetCommand(String businessType, String businessNo, String dangerNo) throws Exception {
        // Argument order must follow the facade signature: business type, business number, then
        // danger number. All three are declared as String, so a swapped order still resolves and
        // fails silently.
        params = new Object[] { businessType, businessNo, dangerNo };
        paramTypes = new Class[] { String.class, String.class, String.class };
    }

    /**
     * The facade class is loaded and instantiated on every call. Errors from the target method
     * surface wrapped in InvocationTargetException.
     */
    public Object executeCommand() throws Exception {
        Class targetClass = Class.forName("com.sylarix.reins.out.bl.facade.BLDangerFacade");
        Object target = targetClass.newInstance();
        Method method = targetClass.getMethod("getDangerRiskList", paramTypes);
        return method.invoke(target, params);
    }
}
