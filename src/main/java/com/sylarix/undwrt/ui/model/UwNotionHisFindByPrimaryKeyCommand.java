/*
 * Fetches a history row by flow ID, log number and line number: the constructor fixes the
 * arguments and executeCommand calls findByPrimaryKey on BLUwNotionHisFacade reflectively.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * <p>Description: 了解客户历史表stTab根据主键查询的Command类</p>
 */

public class UwNotionHisFindByPrimaryKeyCommand extends BaseCommand {
	//方法参数类型列表
    private Class[] paramTypes = null;
    //方法参数列表
    private Object[] params = null;

    /**
     * 构造函数：初始化方法参数列表和方法参数类型列表
     */
    public UwNotionHisFindByPrimaryKeyCommand(String flowID,int logNo,int lineNo) throws Exception{
        this.params = new Object[]{flowID,new Integer(logNo),new Integer(lineNo)};
        // Entries line up with params by position.
        this.paramTypes = new Class[]{String.class,int.class,int.class};
    }

    /**
     * 执行操作
     * @return Object 执行操作结果
     */
    public Object executeCommand() throws Exception{
        Class clazz = Class.forName("com.sylarix.undwrt.bl.facade.BLUwNotionHisFacade");
        Object obj = clazz.newInstance();
        Method method = clazz.getMethod("findByPrimaryKey",paramTypes);
        // Any exception thrown inside findByPrimaryKey reaches the caller wrapped in
        // InvocationTargetException, not as its own type.
        return method.invoke(obj, params);
    }
}
