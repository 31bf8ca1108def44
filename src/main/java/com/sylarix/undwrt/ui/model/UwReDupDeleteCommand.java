/*
 * Deletes a record by its int reDupID by invoking delete on BLUwReDupFacade through reflection and
 * returning its result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * <p>Description: 已核保疑似重复客户表删除Command </p>
 */
public class UwReDupDeleteCommand extends BaseCommand {
	//方法参数类型列表
    private Class[] paramTypes = null;
    //方法参数列表
    private Object[] params = null;

    /**
     * 构造函数：初始化方法参数列表和方法参数类型列表
     */
    public UwReDupDeleteCommand(int reDupID) throws Exception{
        this.params = new Object[]{new Integer(reDupID)};
        // int.class, not Integer.class, so the lookup matches delete(int); the boxed value in
        // params is unboxed by invoke.
        this.paramTypes = new Class[]{int.class};
    }

    /**
     * 执行操作
     * @return Object 执行操作结果
     */
    public Object executeCommand() throws Exception{
        Class clazz = Class.forName("com.sylarix.undwrt.bl.facade.BLUwReDupFacade");
        Object obj = clazz.newInstance();
        Method method = clazz.getMethod("delete",paramTypes);
        return method.invoke(obj, params);
    }
}
