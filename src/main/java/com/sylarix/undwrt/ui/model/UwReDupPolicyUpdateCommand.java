/*
 * Carries one UwReDupPolicyDto to update on BLUwReDupPolicyFacade: the constructor records it with
 * its exact type, and executeCommand resolves and invokes the method.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.dto.domain.UwReDupPolicyDto;

import java.lang.reflect.Method;

/**
 * <p>Description: 已核保疑似重复保单表更新Command </p>
 */

public class UwReDupPolicyUpdateCommand extends BaseCommand {
	//方法参数类型列表
    private Class[] paramTypes = null;
    //方法参数列表
    private Object[] params = null;

    /**
     * 构造函数
     */
    public UwReDupPolicyUpdateCommand(UwReDupPolicyDto uwReDupPolicyDto) throws Exception{
        this.params = new Object[]{uwReDupPolicyDto};
        this.paramTypes = new Class[]{UwReDupPolicyDto.class};
    }

    /**
     * 执行操作
     * @return Object 执行操作结果
     */
    public Object executeCommand() throws Exception{
        Class clazz = Class.forName("com.sylarix.undwrt.bl.facade.BLUwReDupPolicyFacade");
        // Class loading, instantiation and method lookup all happen on every call; nothing is
        // cached on the command.
        Object obj = clazz.newInstance();
        Method method = clazz.getMethod("update",paramTypes);
        return method.invoke(obj, params);
    }
}
