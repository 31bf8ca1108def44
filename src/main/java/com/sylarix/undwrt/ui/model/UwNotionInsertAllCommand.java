/*
 * Hands a whole Collection to insertAll on BLUwNotionFacade in a single reflective call and
 * returns that call's result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;
import java.util.Collection;

/**
 * <p>Description: 了解客户表stTab批量新增Command类</p>
 */

@SuppressWarnings("unchecked")
public class UwNotionInsertAllCommand extends BaseCommand {
	//方法参数类型列表
    private Class[] paramTypes = null;
    //方法参数列表
    private Object[] params = null;
    
    /**
     * 构造函数
     */
    public UwNotionInsertAllCommand(Collection collection) throws Exception{
        this.params = new Object[]{collection};
        // Must be Collection.class itself: getMethod would not find insertAll(Collection) if the
        // runtime class, such as ArrayList, were given instead.
        this.paramTypes = new Class[]{Collection.class};
    }
    
    /**
     * 执行操作
     * @return Object 执行操作结果
     */
    public Object executeCommand() throws Exception{
        Class clazz = Class.forName("com.sylarix.undwrt.bl.facade.BLUwNotionFacade");
        Object obj = clazz.newInstance();
        Method method = clazz.getMethod("insertAll",paramTypes);
        return method.invoke(obj, params);
    }
}
