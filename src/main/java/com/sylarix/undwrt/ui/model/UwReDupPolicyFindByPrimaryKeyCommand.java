/*
 * Fetches a row by the composite key of reDupID and policy number via findByPrimaryKey on
 * BLUwReDupPolicyFacade, called through reflection.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 *<p>Description: 已核保疑似重复保单表根据主键查询的Command类</p>
 */

public class UwReDupPolicyFindByPrimaryKeyCommand extends BaseCommand {
	//方法参数类型列表
    private Class[] paramTypes = null;
    //方法参数列表
    private Object[] params = null;

    /**
     * 构造函数：初始化方法参数列表和方法参数类型列表
     */
    public UwReDupPolicyFindByPrimaryKeyCommand(int reDupID,String policyNo) throws Exception{
        this.params = new Object[]{new Integer(reDupID),policyNo};
        // Types line up with params by position, and int.class is required for the primitive
        // parameter.
        this.paramTypes = new Class[]{int.class,String.class};
    }

    /**
     * 执行操作
     * @return Object 执行操作结果
     */
    public Object executeCommand() throws Exception{
        Class clazz = Class.forName("com.sylarix.undwrt.bl.facade.BLUwReDupPolicyFacade");
        Object obj = clazz.newInstance();
        Method method = clazz.getMethod("findByPrimaryKey",paramTypes);
        // The result comes back as Object and must be cast by the caller.
        return method.invoke(obj, params);
    }
}
