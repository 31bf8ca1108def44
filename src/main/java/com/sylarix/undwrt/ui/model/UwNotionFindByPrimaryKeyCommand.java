/*
 * Looks up a record by its three-part key: the flow ID, log number and line number are stored at
 * construction and handed by reflection to findByPrimaryKey on BLUwNotionFacade.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * <p>Description: 了解客户表stTab根据主键查询的Command类</p>
 */
@SuppressWarnings("unchecked")
public class UwNotionFindByPrimaryKeyCommand extends BaseCommand {
	//方法参数类型列表
    private Class[] paramTypes = null;
    //方法参数列表
    private Object[] params = null;

    /**
     * 构造函数：初始化方法参数列表和方法参数类型列表
     */
    public UwNotionFindByPrimaryKeyCommand(String flowID,int logNo,int lineNo) throws Exception{
        this.params = new Object[]{flowID,new Integer(logNo),new Integer(lineNo)};
        this.paramTypes = new Class[]{String.class,int.class,int.class};
    }

    /**
     * 执行操作
     * @return Object 执行操作结果
     */
    public Object executeCommand() throws Exception{
        // Named only as a string, so a missing or renamed facade surfaces here as
        // ClassNotFoundException at run time, not at compile time.
        Class clazz = Class.forName("com.sylarix.undwrt.bl.facade.BLUwNotionFacade");
        Object obj = clazz.newInstance();
        Method method = clazz.getMethod("findByPrimaryKey",paramTypes);
        return method.invoke(obj, params);
    }
}
