/*
 * Deletes a row keyed by reDupID and policy number by calling delete on BLUwReDupPolicyFacade
 * reflectively and returning its result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * <p>Description: 已核保疑似重复保单表删除Command </p>
 */
public class UwReDupPolicyDeleteCommand extends BaseCommand {

	//方法参数类型列表
    private Class[] paramTypes = null;
    //方法参数列表
    private Object[] params = null;

    /**
     * 构造函数：初始化方法参数列表和方法参数类型列表
     */
    public UwReDupPolicyDeleteCommand(int reDupID,String policyNo) throws Exception{
        // A null policyNo is not rejected and is passed on as is.
        this.params = new Object[]{new Integer(reDupID),policyNo};
        // Order is int then String, matching params; a delete(String, int) or delete(Integer,
        // String) would not be found.
        this.paramTypes = new Class[]{int.class,String.class};
    }

    /**
     * 执行操作
     * @return Object 执行操作结果
     */
    public Object executeCommand() throws Exception{
        Class clazz = Class.forName("com.sylarix.undwrt.bl.facade.BLUwReDupPolicyFacade");
        Object obj = clazz.newInstance();
        Method method = clazz.getMethod("delete",paramTypes);
        return method.invoke(obj, params);
    }
}
