/*
 * Passes one UwNotionDto to insert on BLUwNotionFacade via reflection; the constructor fixes the
 * argument and executeCommand performs the call and returns its result.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.dto.domain.UwNotionDto;

import java.lang.reflect.Method;

/**
 * <p>Description: 了解客户表stTab新增Command类</p>
 */
public class UwNotionInsertCommand extends BaseCommand {

    //方法参数类型列表
    private Class[] paramTypes = null;
    //方法参数列表
    private Object[] params = null;

    /**
     * 构造函数
     */
    public UwNotionInsertCommand(UwNotionDto uwNotionDto) throws Exception{
        this.params = new Object[]{uwNotionDto};
        this.paramTypes = new Class[]{UwNotionDto.class};
    }

    /**
     * 执行操作
     * @return Object 执行操作结果
     */
    public Object executeCommand() throws Exception{
        Class clazz = Class.forName("com.sylarix.undwrt.bl.facade.BLUwNotionFacade");
        Object obj = clazz.newInstance();
        Method method = clazz.getMethod("insert",paramTypes);
        // Exceptions from insert itself arrive wrapped in InvocationTargetException; a missing
        // method fails earlier with NoSuchMethodException.
        return method.invoke(obj, params);
    }

}
