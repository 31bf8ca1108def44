/*
 * Deletes an entry by its int redlistNo by calling delete on BLUwRedListFacade through reflection
 * and returning the result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * <p>Description: 黑名单删除Command </p>
 */
public class UwRedListDeleteCommand extends BaseCommand {
	//方法参数类型列表
    private Class[] paramTypes = null;
    //方法参数列表
    private Object[] params = null;

    /**
     * 构造函数：初始化方法参数列表和方法参数类型列表
     */
    public UwRedListDeleteCommand(int redlistNo) throws Exception{
        this.params = new Object[]{new Integer(redlistNo)};
        // Primitive int so delete(int) is found; invoke unboxes the Integer held in params.
        this.paramTypes = new Class[]{int.class};
    }

    /**
     * 执行操作
     * @return Object 执行操作结果
     */
    public Object executeCommand() throws Exception{
        Class clazz = Class.forName("com.sylarix.undwrt.bl.facade.BLUwRedListFacade");
        // Needs a public no-argument constructor; a new facade is made per execution.
        Object obj = clazz.newInstance();
        Method method = clazz.getMethod("delete",paramTypes);
        return method.invoke(obj, params);
    }
}
