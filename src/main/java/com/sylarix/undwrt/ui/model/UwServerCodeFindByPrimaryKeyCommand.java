/*
 * Fetches an entry by comCode and dBType through findByPrimaryKey on BLUwServerCodeFacade, called
 * by reflection on a freshly created facade.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

/**
 * <p>描述：integserver类型维护表 根据主键查询的Command类</p>
 */

public class UwServerCodeFindByPrimaryKeyCommand extends BaseCommand {
	//方法参数类型列表
    private Class[] paramTypes = null;
    //方法参数列表
    private Object[] params = null;

    /**
     * 构造函数：初始化方法参数列表和方法参数类型列表
     */
    public UwServerCodeFindByPrimaryKeyCommand(String comCode,String dBType) throws Exception{
        this.params = new Object[]{comCode,dBType};
        // Because both parameters are String, the lookup cannot catch a swapped argument order;
        // params must list comCode before dBType.
        this.paramTypes = new Class[]{String.class,String.class};
    }

    /**
     * 执行操作
     * @return Object 执行操作结果
     */
    public Object executeCommand() throws Exception{
        Class clazz = Class.forName("com.sylarix.undwrt.bl.facade.BLUwServerCodeFacade");
        Object obj = clazz.newInstance();
        Method method = clazz.getMethod("findByPrimaryKey",paramTypes);
        // The result is returned as Object for the caller to cast.
        return method.invoke(obj, params);
    }
}
