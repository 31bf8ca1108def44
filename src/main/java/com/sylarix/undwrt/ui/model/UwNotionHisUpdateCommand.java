/*
 * Carries one UwNotionHisDto to update on BLUwNotionHisFacade: the constructor stores it with its
 * type, and executeCommand loads the facade, finds the method and invokes it.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.dto.domain.UwNotionHisDto;

import java.lang.reflect.Method;

/**
 * <p>Description: 了解客户历史表stTab更新Command类</p>
 */

public class UwNotionHisUpdateCommand extends BaseCommand {
	//方法参数类型列表
    private Class[] paramTypes = null;
    //方法参数列表
    private Object[] params = null;
    
    /**
     * 构造函数
     */
    public UwNotionHisUpdateCommand(UwNotionHisDto uwNotionHisDto) throws Exception{
        // A null DTO is not rejected here; invoke passes it on as a null argument.
        this.params = new Object[]{uwNotionHisDto};
        this.paramTypes = new Class[]{UwNotionHisDto.class};
    }
    
    /**
     * 执行操作
     * @return Object 执行操作结果
     */
    public Object executeCommand() throws Exception{
        Class clazz = Class.forName("com.sylarix.undwrt.bl.facade.BLUwNotionHisFacade");
        Object obj = clazz.newInstance();
        Method method = clazz.getMethod("update",paramTypes);
        return method.invoke(obj, params);
    }
}
