/*
 * Gets the insured amount per coverage for catastrophe excess-of-loss by reflectively calling
 * getSumAmountFor1903 on a new BLDangerFacade instance. The business type and number are captured
 * at construction.
 */
package com.sylarix.reins.out.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * 巨灾超赔 险种保额
 *
 */
public class GetSumAmount1903Command extends BaseCommand {
    private Class[] paramTypes;
    private Object[] params;

    public GetSumAmount1903Command(String businessType, String businessNo) throws Exception {
        params = new Object[] { businessType, businessNo };
        paramTypes = new Class[] { String.class, String.class };
    }

    /**
     * Method lookup uses two String parameter types, so a facade overload with other types would
     * not be chosen. A missing method raises NoSuchMethodException at call time.
     */
    public Object executeCommand() throws Exception {
        Class targetClass = Class.forName("com.sylarix.reins.out.bl.facade.BLDangerFacade");
        Object target = targetClass.newInstance();
        Method method = targetClass.getMethod("getSumAmountFor1903", paramTypes);
        return method.invoke(target, params);
    }
}
