/*
 * Deletes an entry keyed by comCode and dBType by calling delete on BLUwServerCodeFacade
 * reflectively and returning its result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * <p>描述：integserver类型维护表 删除Command </p>
 */
public class UwServerCodeDeleteCommand extends BaseCommand {
	//方法参数类型列表
    private Class[] paramTypes = null;
    //方法参数列表
    private Object[] params = null;

    /**
     * 构造函数：初始化方法参数列表和方法参数类型列表
     */
    public UwServerCodeDeleteCommand(String comCode,String dBType) throws Exception{
        this.params = new Object[]{comCode,dBType};
        // Both are String, so swapping comCode and dBType in params would still match
        // delete(String, String) and silently use the wrong key order.
        this.paramTypes = new Class[]{String.class,String.class};
    }

    /**
     * 执行操作
     * @return Object 执行操作结果
     */
    public Object executeCommand() throws Exception{
        Class clazz = Class.forName("com.sylarix.undwrt.bl.facade.BLUwServerCodeFacade");
        Object obj = clazz.newInstance();
        Method method = clazz.getMethod("delete",paramTypes);
        return method.invoke(obj, params);
    }
}
