/*
 * Wraps one UwNotionHisDto and, when executed, passes it reflectively to insert on
 * BLUwNotionHisFacade, returning what insert returns.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.dto.domain.UwNotionHisDto;

import java.lang.reflect.Method;

/**
 * <p>Description: 了解客户历史表stTab新增Command类</p>
 */
public class UwNotionHisInsertCommand extends BaseCommand {

    //方法参数类型列表
    private Class[] paramTypes = null;
    //方法参数列表
    private Object[] params = null;

    /**
     * 构造函数
     */
    public UwNotionHisInsertCommand(UwNotionHisDto uwNotionHisDto) throws Exception{
        this.params = new Object[]{uwNotionHisDto};
        // getMethod matches the declared parameter type exactly, so the target must be
        // insert(UwNotionHisDto), not a supertype or subtype of it.
        this.paramTypes = new Class[]{UwNotionHisDto.class};
    }

    /**
     * 执行操作
     * @return Object 执行操作结果
     */
    public Object executeCommand() throws Exception{
        Class clazz = Class.forName("com.sylarix.undwrt.bl.facade.BLUwNotionHisFacade");
        Object obj = clazz.newInstance();
        Method method = clazz.getMethod("insert",paramTypes);
        return method.invoke(obj, params);
    }

}
