/*
 * Fetches one danger detail by calling BLPrpallFacade.getDangerDetail through reflection. The
 * constructor records business type, business number and danger number in that order with three
 * String types, and executeCommand returns the facade method's result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * <p>Title: PrpallGetDangerDetailCommand</p>
 * <p>Description: 获得标的明细 View</p>
 */
public class PrpallGetDangerDetailCommand extends BaseCommand {
    @SuppressWarnings("unchecked")
    private Class[] paramTypes;
    private Object[] params;

    /**
     * 构造
     * @param businessType 业务类型
     * @param businessNo 业务号
     * @param dangerNo 标的明细号
     * @throws Exception
     */
    public PrpallGetDangerDetailCommand(String businessType, String businessNo,
                                        String dangerNo) throws Exception {
        Object[] obj = {businessType, businessNo, dangerNo};
        this.params = obj;

        Class[] paramType = {String.class, String.class, String.class};
        this.paramTypes = paramType;
    }
    /**
     * 数组方法执行
     * @return Object
     * @throws Exception
     */
    public Object executeCommand() throws Exception {
        // Class.forName, newInstance and getMethod throw checked exceptions if the facade class,
        // its public no-argument constructor or the three-String method cannot be found. Those
        // exceptions pass straight out through the throws Exception clause.
        Class c = Class.forName("com.sylarix.undwrt.bl.facade.BLPrpallFacade");
        Object object = c.newInstance();
        Method method = c.getMethod("getDangerDetail", this.paramTypes);
        return method.invoke(object, params);
    }
}
