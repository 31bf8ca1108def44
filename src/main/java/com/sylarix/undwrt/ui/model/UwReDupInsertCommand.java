/*
 * Passes one UwReDupDto to insert on BLUwReDupFacade through reflection and returns the result,
 * creating a fresh facade instance on every execution.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.dto.domain.UwReDupDto;

import java.lang.reflect.Method;

/**
 *<p>Description: 已核保疑似重复客户表新增Command </p>
 */
public class UwReDupInsertCommand extends BaseCommand {

    //方法参数类型列表
    private Class[] paramTypes = null;
    //方法参数列表
    private Object[] params = null;

    /**
     * 构造函数
     */
    public UwReDupInsertCommand(UwReDupDto uwReDupDto) throws Exception{
        this.params = new Object[]{uwReDupDto};
        this.paramTypes = new Class[]{UwReDupDto.class};
    }

    /**
     * 执行操作
     * @return Object 执行操作结果
     */
    public Object executeCommand() throws Exception{
        Class clazz = Class.forName("com.sylarix.undwrt.bl.facade.BLUwReDupFacade");
        Object obj = clazz.newInstance();
        // The name and the UwReDupDto type must match a public method; an inherited public one
        // also qualifies under getMethod.
        Method method = clazz.getMethod("insert",paramTypes);
        return method.invoke(obj, params);
    }

}
