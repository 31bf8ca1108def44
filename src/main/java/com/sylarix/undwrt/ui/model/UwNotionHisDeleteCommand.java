/*
 * Deletes a history row keyed by flow ID, log number and line number by calling delete on
 * BLUwNotionHisFacade through reflection and returning its result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * <p>Description: 了解客户历史表信息删除Command </p>
 */

public class UwNotionHisDeleteCommand extends BaseCommand {
	//方法参数类型列表
    private Class[] paramTypes = null;
    //方法参数列表
    private Object[] params = null;

    /**
     * 构造函数：初始化方法参数列表和方法参数类型列表
     */
    public UwNotionHisDeleteCommand(String flowID,int logNo,int lineNo) throws Exception{
        this.params = new Object[]{flowID,new Integer(logNo),new Integer(lineNo)};
        this.paramTypes = new Class[]{String.class,int.class,int.class};
    }

    /**
     * 执行操作
     * @return Object 执行操作结果
     */
    public Object executeCommand() throws Exception{
        Class clazz = Class.forName("com.sylarix.undwrt.bl.facade.BLUwNotionHisFacade");
        // newInstance needs a public no-argument constructor and builds a new facade on each
        // execution, so nothing is kept between calls.
        Object obj = clazz.newInstance();
        Method method = clazz.getMethod("delete",paramTypes);
        return method.invoke(obj, params);
    }
}
