/*
 * Calls saveTask on BLUwNotionFacade with one UwNotionDto and a PrpDuserDto, both fixed at
 * construction, through reflection, and returns the outcome.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.dto.domain.UwNotionDto;

import java.lang.reflect.Method;

/**
 * <p>Description: 了解客户表stTab保存了解客户任务Command类</p>
 */

public class UwNotionSaveTaskCommand extends BaseCommand {
	//方法参数类型列表
    private Class[] paramTypes = null;
    //方法参数列表
    private Object[] params = null;
   
    /**
     * 构造函数
     */
    public UwNotionSaveTaskCommand(UwNotionDto uwNotionDto,PrpDuserDto prpDuserDto) throws Exception{
        this.params = new Object[]{uwNotionDto,prpDuserDto};
        // Kept in the same order as params; getMethod needs exactly saveTask(UwNotionDto,
        // PrpDuserDto) or throws NoSuchMethodException.
        this.paramTypes = new Class[]{UwNotionDto.class,PrpDuserDto.class};
    }
    
    /**
     * 执行操作
     * @return Object 执行操作结果
     */
    public Object executeCommand() throws Exception{
        Class clazz = Class.forName("com.sylarix.undwrt.bl.facade.BLUwNotionFacade");
        Object obj = clazz.newInstance();
        Method method = clazz.getMethod("saveTask",paramTypes);
        // A null for either DTO is passed through unchanged.
        return method.invoke(obj, params);
    }
}
