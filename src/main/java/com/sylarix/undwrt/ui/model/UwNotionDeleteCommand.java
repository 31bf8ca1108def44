/*
 * Holds a flow ID, log number and line number and, on execution, passes them by reflection to
 * delete on BLUwNotionFacade, returning that call's result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * <p>Description:了解客户删除Command </p>
 */
@SuppressWarnings("unchecked")
public class UwNotionDeleteCommand extends BaseCommand {
	//方法参数类型列表
    private Class[] paramTypes = null;
    //方法参数列表
    private Object[] params = null;

    /**
     * 构造函数
     */
    public UwNotionDeleteCommand(String flowID,int logNo,int lineNo) throws Exception{
        this.params = new Object[]{flowID,new Integer(logNo),new Integer(lineNo)};
        // Order and primitive int types must match the target signature exactly, or getMethod
        // throws NoSuchMethodException; invoke unboxes the Integers.
        this.paramTypes = new Class[]{String.class,int.class,int.class};
    }

    /**
     * 执行操作
     * @return Object 执行操作结果
     */
    public Object executeCommand() throws Exception{
        Class clazz = Class.forName("com.sylarix.undwrt.bl.facade.BLUwNotionFacade");
        Object obj = clazz.newInstance();
        Method method = clazz.getMethod("delete",paramTypes);
        return method.invoke(obj, params);
    }
}
