/*
 * Recomputes catastrophe policy data when the coverage number changes by reflectively calling
 * getSumAmountChgFor1903 on a new BLDangerFacade instance. The business number and policy number
 * are captured at construction.
 */
package com.sylarix.reins.out.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * 险种号改变时  巨灾保单改变
 *
 */
public class GetSumAmountChg1903Command extends BaseCommand {
    private Class[] paramTypes;
    private Object[] params;

    public GetSumAmountChg1903Command(String businessNo, String policyNo) throws Exception {
        params = new Object[] { businessNo, policyNo };
        paramTypes = new Class[] { String.class, String.class };
    }

    /**
     * Both arguments are Strings, so passing policy number before business number still resolves
     * the method. Order must follow the constructor's parameter order.
     */
    public Object executeCommand() throws Exception {
        Class targetClass = Class.forName("com.sylarix.reins.out.bl.facade.BLDangerFacade");
        Object target = targetClass.newInstance();
        Method method = targetClass.getMethod("getSumAmountChgFor1903", paramTypes);
        return method.invoke(target, params);
    }
}
